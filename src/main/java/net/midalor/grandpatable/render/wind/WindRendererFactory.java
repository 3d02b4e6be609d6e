/*
 * Builds a WindRenderer that reads each entity's model name from its ModelCmp and animates it with
 * DefaultWindState, which is attached before the renderer is returned.
 */
package net.midalor.grandpatable.render.wind;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import net.midalor.grandpatable.level.Level;

public class WindRendererFactory {
  
  public static WindRenderer create(ShaderProgram shader, Level level) {
    WindRenderer windRenderer = new WindRenderer(shader, level, createTextureLookup());
    windRenderer.setState(createWindState());
    return windRenderer;
  }
  
  private static WindState createWindState() {
    return new DefaultWindState();
  }

  private static WindTextureLookup createTextureLookup() {
    return new ComponentWindTextureLookup();
  }
}
