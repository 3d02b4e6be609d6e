package net.midalor.util;

/**
 * Pairs a Bundle2 with a name; neither field is set here.
 */
public class NamedBundle
{
    String name;
    Bundle2 bundle;
    
    public String getName()
    {
        return name;
    }
    
    public Bundle2 getBundle()
    {
        return bundle;
    }
}
