/*
 * Static helper reporting whether a reference is null.
 */
package net.midalor.grandpatable.save;

public class NullChecks {
	
	public static final boolean isNull(Object obj){
		return obj == null;
	}

}
