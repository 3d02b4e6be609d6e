/*
 * Round-trip test for KeyValueStore: stores one value of each supported type under distinct keys
 * and checks that each typed getter returns it unchanged.
 */
package test;

import junit.framework.Assert;

import net.midalor.storage.KeyValueStore;

public class Test {
	
	@org.junit.Test
	public void testArrayBundleExpandedPutGet() {
		KeyValueStore bundle = new KeyValueStore();
		bundle.putBoolean("booleanVal", true);
		bundle.putInt("IntegerKey", 12354);
		bundle.putFloat("float_key", 123.123f);
		bundle.putDouble("doubleKey", 3.451234234E06);
		bundle.putString("stringKey", "asdfasd sadf dfadfas kjha sdfkj askjdnf asdfh asdfb %^&S*A(Dn klasd");
				
		Assert.assertEquals(true,bundle.getBoolean("booleanVal"));
		Assert.assertEquals(12354,bundle.getInt("IntegerKey"));
		// Boxing into Float and Double makes assertEquals use equals, which compares exact bit
		// patterns rather than a tolerance.
		Assert.assertEquals(Float.valueOf(123.123f),Float.valueOf(bundle.getFloat("float_key")));
		Assert.assertEquals(Double.valueOf(3.451234234E06),Double.valueOf(bundle.getDouble("doubleKey")));
		Assert.assertEquals("asdfasd sadf dfadfas kjha sdfkj askjdnf asdfh asdfb %^&S*A(Dn klasd",bundle.getString("stringKey"));
	}	
}
