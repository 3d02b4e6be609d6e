/*
 * Keeps the last size samples in a ring and averages them, counting unfilled slots as zero until
 * the ring is full.
 */
package net.midalor.math;

public class RollingAverage
{
    private final int size;
    
    private float[] samples;
    private int index;
    
    public RollingAverage(int size)
    {
        this.size = size;
        
        samples = new float[size];
        index = 0;
    }
    
    public float average() 
    {
        float sum = 0;
        
        for (int x = 0; x < size; x++) 
        {
            sum += samples[x];
        }
        
        return sum / size;
    }

    public void add(float value) 
    {
        // Moving before writing makes the first value land in slot 1, which does not affect the
        // average.
        advance();
        
        samples[index] = value;
    }
    
    public void clear()
    {
        for (int x = 0; x < size; x++)
        {
            samples[x] = 0;
        }
    }
    
    private void advance()
    {
        index = (index + 1) % size;
    }
}
