/*
 * Shared state for scene nodes: cached position, pressed and enabled flags, and optional
 * listeners. press, release, notifyDrag and notifyDrop forward to those listeners, and each
 * notification is skipped while its listener is null.
 */
package net.midalor.scene;

public abstract class BaseSceneNode implements SceneNode{
    /**
     * Written by subclasses and not tied to the node's actual position; ActorNode.setPosition, for
     * example, changes only these fields.
     */
    protected float cachedX;
    protected float cachedY;
    private StateListener stateListener;
    private DragListener dragListener;
    private DropListener dropListener;
    protected boolean pressed = false;
    protected boolean enabled = true;

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public float getCachedX(){
        return cachedX;
    }
    
    public float getCachedY(){
        return cachedY;
    }
              
    public void notifyDrag(float touchX, float touchY){
        if(dragListener != null){
            dragListener.onDrag(this, touchX, touchY);
        }
    }

    public void notifyDrop(float touchX, float touchY){
        if(dropListener != null){
            dropListener.onDrop(this, touchX, touchY);
        }
    }

    public void press(){
        // The flag is set before the listener runs, so onPress already sees pressed as true.
        pressed = true;
        if(stateListener != null){
            stateListener.onPress(this);
        }
    }

    public void release(){
        // Cleared before notifying, so onRelease sees pressed as false.
        pressed = false;
        if(stateListener != null){
            stateListener.onRelease(this);
        }
    }

    public void setDragListener(DragListener dragListener){
        this.dragListener = dragListener;
    }
    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }
}
