attribute vec4 a_position;
attribute vec2 a_texCoord0;
attribute vec4 a_wind;
uniform mat4 u_projView;
varying vec2 v_texCoord0;

void main() {
	v_texCoord0 = a_texCoord0;
	gl_Position = u_projView * vec4(a_position.xyz + a_wind.xyz, 1.0);
}
