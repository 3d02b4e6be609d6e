/*
 * Lets key-holder pieces pick up key tokens and deliver them to gates, and drives the floating
 * label animations that show held keys. Each frame, update first collects every gate and key
 * holder, then runs the per-holder pass, then refreshes the gate animations. A pickup activates
 * the token's ActivationTimer, stores the key character in the holder and disables the piece until
 * delivery. Delivery activates the gate's timer, empties the holder and re-enables the piece.
 */
package net.midalor.grandpatable.gate.key;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.render.Highlight;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.EntitySystem;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.components.animation.AnimationMap;
import net.midalor.grandpatable.ecs.components.animation.TokenAnimation;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.tile.port.PortComponent;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;

public class GateKeySystem extends EntitySystem {

    /**
     * Raw sets of entity ids, rebuilt at the start of each frame; the gate helpers read them later
     * in the same frame.
     */
    Set gates;
    Set keyHolders;
    Level game;

    public GateKeySystem(ComponentStore componentStore, Level game) {
        super(componentStore, KeyHolderComponent.class);
        this.game = game;
    }

    @Override
    public void update(float dt) {
        gates = getEntitiesWith(GateIdComponent.class);
        keyHolders = getEntitiesWith(KeyHolderComponent.class);
        // The sets are filled before the base pass so the per-holder update and the gate helpers
        // all see this frame's entities.
        super.update(dt);
		updateGateVisuals();
        resetUnusedGates();
    }

    private void updateGateVisuals() {
		for (Iterator iter = gates.iterator(); iter.hasNext();) {
			UUID id = (UUID) iter.next();
			ActivationTimer timer = getComponent(id, ActivationTimer.class);
			// An activated gate needs no key hint.
			if(timer.isActive()) 
				continue;
			GateIdComponent gateId = getComponent(id, GateIdComponent.class);
			char key = gateId.gateId;
			boolean isKeyHeld = isGateKeyHeld(key);
			if(isKeyHeld) {
				AnimationMap am = getComponent(id, AnimationMap.class);
				TokenAnimation ta = am.get(1);
				// A ready animation is already running, so it is not configured again.
				if(ta.isReady()) 
					continue;
				ta.configure(1f, 2f, 1f, gateKeyLabel(key)).setOffset(2.5f);
				ta.start();
			}
		}
	}

	/**
	 * Only the characters 1 to 4 map to a label; any other id falls back to "empty".
	 */
	private String gateKeyLabel(char key) {
		String label = "empty";
		switch(key) {
		case '1': label = "key-on-gate-1"; break;
		case '2': label = "key-on-gate-2"; break;
		case '3': label = "key-on-gate-3"; break;
		case '4': label = "key-on-gate-4"; break;
		}
		return label;
	}

	/**
	 * Stops the hint animation on gates whose key nobody carries, or that are already activated.
	 * It runs after updateGateVisuals, so a hint never stays on such a gate for the rest of the
	 * frame.
	 */
	private void resetUnusedGates() {

        for (Iterator iter = gates.iterator(); iter.hasNext();) {
            UUID id = (UUID) iter.next();

            GateIdComponent gate = getComponent(id, GateIdComponent.class);
            ActivationTimer timer = getComponent(id, ActivationTimer.class);
			boolean keyHeld = isGateKeyHeld(gate.gateId);
            if(!keyHeld || timer.isActive()) {
            	AnimationMap am = getComponent(id, AnimationMap.class);
    			TokenAnimation ta = am.get(1);
    			if(ta.isReady()) 
                    ta.stop();
            }
            
        }
    }

    /**
     * Linear scan over all holders; a holder counts only while carrying, so its reset '-' id never
     * matches.
     */
    private boolean isGateKeyHeld(char key) {
    	boolean held = false;
    	for (Iterator iter = keyHolders.iterator(); iter.hasNext();) {
    		UUID keyId = (UUID) iter.next();
    		KeyHolderComponent holder = getComponent(keyId, KeyHolderComponent.class);
    		if(holder.isCarrying() && holder.keyId == key) {
    			held = true;
    			break;
    		}
    	}
		return held;
	}

	/**
	 * Per holder: standing on a key token tile tries a pickup, and on success a step in the facing
	 * direction. Standing on a gate tile tries delivery. The carried-key animation is then brought
	 * into line with the holder's state.
	 */
	@Override
    public void update(UUID id, float dt) {
        BoundsCmp bounds = getComponent(id, BoundsCmp.class);
        Entity tile = game.getGridController().getTileAt(bounds);
        KeyHolderComponent holder = getComponent(id, KeyHolderComponent.class);
        if (tile.hasComponent(TokenIdComponent.class)) {
            if (tryPickUpKey(tile, id, holder)) {
                tryOpenGate(id);
            }
        }
        if (tile.hasComponent(GateIdComponent.class)) {
            updateKeyCarrier(tile, holder, id);
        }
		updateKeyTokenVisual(id, holder);
    }

    private boolean tryPickUpKey(Entity tile, UUID id, KeyHolderComponent holder) {

        // The ActivationTimer's component id is used as the entity id for both the token and timer
        // lookups.
        UUID atId = tile.getComponentId(ActivationTimer.class);
        TokenIdComponent keyToken = getComponent(atId, TokenIdComponent.class);
        ActivationTimer at = getComponent(atId, ActivationTimer.class);

        boolean alreadyCarrying = holder.carrying;
        boolean pickedUp = false;

        // A token whose timer is already active has been taken, and a holder carries at most one
        // key.
        if (!at.isActive() && !alreadyCarrying) {
            at.activate(GameRegistry.getInstance().getElapsedTime());
            holder.carrying = true;
            holder.keyId = keyToken.getTokenId();
            pickedUp = true;
            if(hasComponent(id, PieceComponent.class)) {
            	PieceComponent piece = getComponent(id, PieceComponent.class);
            	piece.enabled = false;
            }
        }
        return pickedUp;
    }

    private void tryOpenGate(UUID id) {
        PortComponent portCmp = getComponent(id, PortComponent.class);
        Direction where = portCmp.getFacing();
        GridController grid = game.getGridController();
        BoundsCmp boundsComponent = this.<BoundsCmp>getComponent(id, BoundsCmp.class);
        // A null neighbour ends the attempt without moving.
        Entity tile = grid.getNeighbour(where, boundsComponent);
        if (tile == null) {
            return;
        }
        boolean canEnterTile = grid.canEnter(tile, id);
        if (canEnterTile) {
            // The move goes through the touch manager as a touch in the facing direction, and only
            // when the grid allows this entity to enter that tile.
            GameRegistry.getInstance().getTouchManager().handleTouch(id, where, game);
        }
    }

    private void updateKeyCarrier(Entity tile, KeyHolderComponent holder, UUID id) {

        UUID atId = tile.getComponentId(ActivationTimer.class);
        ActivationTimer at = getComponent(atId, ActivationTimer.class);

        // A gate that is already activated ignores further holders, so a key is delivered only
        // once.
        if (at.isActive()) {
            return;
        }

        setHighlight(tile, false);
        
        // The check is made on the tile entity itself, not on the arriving holder; the holder's
        // key character is not compared with the gate id here.
        if (tile.hasComponent(KeyHolderComponent.class)) {
            at.activate(GameRegistry.getInstance().getElapsedTime());
            setHighlight(tile, true);
            holder.reset();
            if(hasComponent(id, PieceComponent.class)) {
            	PieceComponent piece = getComponent(id, PieceComponent.class);
            	piece.enabled = true;
            }
        }

    }

	private void updateKeyTokenVisual(UUID id, KeyHolderComponent holder) {
		AnimationMap animationMap = getComponent(id, AnimationMap.class);
		TokenAnimation ta = animationMap.get(1);
		boolean animReady = ta.isReady();
		// Three states: carrying with no running animation starts one, not carrying releases it,
		// and carrying with a running animation whose label differs stops it. For example, going
		// from key 1 to key 2 stops the "key-on-token-1" animation, and the next frame starts
		// "key-on-token-2".
		if(holder.carrying && !animReady) {
			ta.configure(0.5f, 1.85f, 1f, keyTokenLabel(holder.getKeyId())).setStartAlpha(0f).setOffset(1.8f).setPosition(0.015f, 0f, 0.015f);
			ta.start();
		}
		else if(!holder.carrying) {
			ta.release();
		} else if(holder.carrying && animReady) {
			String label = keyTokenLabel(holder.getKeyId());
			if(!ta.getLabel().equals(label)) {
				ta.stop();
			}
		}
	}


	/**
	 * The '-' id of an empty holder, or any id outside 1 to 4, gives "empty".
	 */
	private String keyTokenLabel(char key) {
		String label;
		switch(key) {
		case '1' : label = "key-on-token-1"; break;
		case '2' : label = "key-on-token-2"; break;
		case '3' : label = "key-on-token-3"; break;
		case '4' : label = "key-on-token-4"; break;
		default:label = "empty";
		}
		return label;
	}

	private void setHighlight(Entity tile, boolean on) {
        Highlight component = tile.getComponent(Highlight.class);
        component.setHighlighted(on);
    }
}
