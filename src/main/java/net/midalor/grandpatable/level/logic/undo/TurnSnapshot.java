/*
 * Groups the UnitSnapshots taken by one save and replays them on undo. Each unit's effects play
 * before that unit is restored, so the effects read the world as it was before the undo.
 */
package net.midalor.grandpatable.level.logic.undo;

import com.badlogic.gdx.utils.Array;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.level.Level;

public class TurnSnapshot
{
    private Array<UnitSnapshot> units;
    private CombatEffects effects;

    public TurnSnapshot(ComponentStore world, Level level) {
        // 50 is only the starting capacity, and the array grows as units are added.
        this.units = new Array<UnitSnapshot>(50);
        effects = new CombatEffects(world, level);
    }

    public void playEffects() {
        for (UnitSnapshot unit: units) {
            effects.showUndoEffects(unit);
            unit.restore();
        }
    }

    public void addUnit(UnitSnapshot unit) {
        units.add(unit);
    }
}
