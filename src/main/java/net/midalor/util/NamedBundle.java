package net.midalor.util;

/**
 * Pairs a Bundle with a name; neither field is set here.
 */
public class NamedBundle
{
    String name;
    Bundle bundle;
    
    public String getName()
    {
        return name;
    }
    
    public Bundle getBundle()
    {
        return bundle;
    }
}
