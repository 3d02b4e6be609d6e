/*
 * Builds a level from a map XML file: a TileGrid sized by the root's size_x, size_y and size_z
 * attributes, plus entities in a ComponentStore. loadMap treats each child of the root as one
 * entity. It picks out that child's optional sub-elements by name, gets an entity id from
 * createEntity and passes everything to applyComponents. Elements whose attribute code starts with
 * a special marker go to EffectFactory through placeObject. The others get model, occupancy, grid,
 * world position, rotation and scale components filled from the XML, and applyTileCode then adds
 * gameplay components from the code characters. readSolution parses the same file separately to
 * get its solution attribute.
 */
package net.midalor.grandpatable.map.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.Point3;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.components.RotationCmp;
import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.components.cell.Occupancy;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Direction;
import net.midalor.grid.GridMetrics;
import net.midalor.util.Log;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.components.TokenColor;
import net.midalor.grandpatable.ecs.components.direction.DirectionHolder;
import net.midalor.grandpatable.ecs.components.walls.WallFlags;
import net.midalor.grandpatable.flags.ActiveTag;
import net.midalor.grandpatable.tile.light.LightButton;
import net.midalor.grandpatable.tile.light.LightLink;
import net.midalor.grandpatable.tile.light.PendingLight;
import net.midalor.grandpatable.game.entities.motion.MotionComponent;
import net.midalor.grandpatable.pieces.PieceColour;
import net.midalor.grandpatable.tiles.LockTag;
import net.midalor.grandpatable.tiles.ReadyTag;
import net.midalor.grandpatable.tiles.TileComponent;
import net.midalor.grandpatable.game.entities.highlight.TargetTimer;
import net.midalor.grandpatable.effects.EffectFactory;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.common.BooleanParser;

public class MapLoader {
    /**
     * Level handed to placeObject and to LightLink; it is set once in the constructor and is not
     * necessarily the level given to loadMap.
     */
    Level level;

    /**
     * Store that receives every component made here; applyComponents and applyTileCode also read
     * components back from it.
     */
    ComponentStore entities;

    public MapLoader(ComponentStore entities, Level level) {
        this.entities = entities;
        this.level = level;
    }

    /**
     * Each direct child of the root is one entity, and any sub-element it lacks is looked up as
     * null. The three size attributes must be whole numbers, or Integer.parseInt throws
     * NumberFormatException. Each call returns a fresh grid, but components go into the shared
     * store.
     */
    public TileGrid loadMap(Level level, String inMapXmlFile) throws IOException {
        Log.log(this, "inMapXmlFile: " + inMapXmlFile);
        XmlReader reader = new XmlReader();
        Element element = reader.parse(Gdx.files.internal(inMapXmlFile));
        int width = Integer.parseInt(element.getAttribute("size_x"));
        int height = Integer.parseInt(element.getAttribute("size_y"));
        int depth = Integer.parseInt(element.getAttribute("size_z"));

        TileGrid map = new TileGrid(level, width, height, depth);
        int childCount = element.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Element entityElement = element.getChild(i);
            Element name = entityElement.getChildByName("name");
            Element isTile = entityElement.getChildByName("tile");
            Element grid = entityElement.getChildByName("grid");
            Element worldPos = entityElement.getChildByName("world_position");
            Element rotation = entityElement.getChildByName("rotation");
            Element scale = entityElement.getChildByName("scale");
            Element decoration = entityElement.getChildByName("decoration");
            Element tileCode = entityElement.getChildByName("atributes");

            // The grid element is required at this point, because createEntity reads grid_x,
            // grid_y and grid_z from it without a null check. For a static tile the returned id is
            // that of the existing cell, so components attach to the cell itself.
            UUID entity = createEntity(map, entities, isTile, grid);
            applyComponents(entity, entities, name, isTile, grid, worldPos, rotation, scale, decoration,
                tileCode);
            skipEntity(entity, entities);
        }

        return map;
    }

    /**
     * Parses the file a second time instead of reusing loadMap's tree. If reading the solution
     * attribute fails, the error is logged under the tag "MapLoader" and the empty string is
     * returned instead of an exception.
     */
    public String readSolution(String inMapXmlFile) throws IOException {
        XmlReader reader = new XmlReader();
        Element element = reader.parse(Gdx.files.internal(inMapXmlFile));
        String solution = "";
        try {
            solution = element.getAttribute("solution");
        } catch(Exception e) {
            Gdx.app.error("MapLoader", "Can't get solution from map: " + inMapXmlFile, e);
        }
        return solution;
    }

    /**
     * A static tile reuses the id of the cell the TileGrid already holds at the grid coordinates.
     * Anything else, including an element with no tile child, gets a new id from the store.
     */
    private UUID createEntity(TileGrid map, ComponentStore entities, Element isTile, Element grid) {
        boolean staticTile = false;
        if(isTile != null) {
            String staticValue = isTile.getChildByName("is_static_tile").getText();
            staticTile = BooleanParser.parseFlag(staticValue);
        }

        int gridX = grid.getInt("grid_x");
        int gridY = grid.getInt("grid_y");
        int gridZ = grid.getInt("grid_z");

        return staticTile ? map.getCell(gridX, gridY, gridZ).getId() : entities.createEntity();
    }

    private void skipEntity(UUID entity, ComponentStore entities) {
    }

    /**
     * A component is created only when the entity lacks it, so a reused cell keeps its existing
     * instances, but their values are overwritten from the XML in every case. All creation happens
     * before any value is written, because applyPosition reads the BoundsCmp filled just before
     * it.
     */
    private void applyComponents(UUID entity, ComponentStore entities, Element name, Element isTile, Element grid,
                                 Element worldPos, Element rotation, Element scale, Element decoration,
                                 Element tileCode) {
        boolean staticTile = isStaticTile(isTile);

        boolean hasName = name != null;
        boolean hasTileCode = tileCode != null;
        boolean hasGridPos = grid != null;
        boolean hasWorldPos = worldPos != null;
        boolean hasRotation = rotation != null;
        boolean hasScale = scale != null;

        boolean setupTileMarker = staticTile && !entities.hasComponent(entity, Occupancy.class);
        boolean setupModel = hasName && !entities.hasComponent(entity, ModelCmp.class);
        boolean setupGridPos = hasGridPos && !entities.hasComponent(entity, BoundsCmp.class);
        boolean setupWorldPos = hasWorldPos && !entities.hasComponent(entity, PositionCmp.class);
        boolean setupRotation = hasRotation && !entities.hasComponent(entity, RotationCmp.class);
        boolean setupScale = hasScale && !entities.hasComponent(entity, Point3.class);
        // Special codes send the whole element to placeObject, so the entity obtained in loadMap
        // gets no components in this branch. hasSpecialCode reads the first two characters of the
        // atributes text, so every element reaching here is expected to carry one.
        if(hasSpecialCode(staticTile, name, tileCode)) {
            placeObject(this.entities, level, staticTile, name, grid, worldPos, tileCode);
        } else {
            if (setupModel) {
                // The empty model name and the -1 coordinates below are placeholders that the
                // apply calls further down overwrite.
                entities.addComponent(entity, new ModelCmp(""));
            }
            if (setupTileMarker) {
                entities.addComponent(entity, new Occupancy());
            }
            if (setupGridPos) {
                entities.addComponent(entity, new BoundsCmp(-1, -1, -1));
            }
            if (setupWorldPos) {
                entities.addComponent(entity, new PositionCmp(-1f, -1f, -1f));
            }
            if (setupRotation) {
                entities.addComponent(entity, new RotationCmp());
            }
            if (setupScale) {
                entities.addComponent(entity, new Point3());
            }
            if (hasName) {
                applyText(entities.getComponent(entity, ModelCmp.class), name);
            }
            if (staticTile) {
                applyPassable(entities.getComponent(entity, Occupancy.class), isTile);
            }
            // Grid position must be written before world position, because applyPosition reads
            // these BoundsCmp values when both elements are present.
            if (hasGridPos) {
                applyGridPosition(entities.getComponent(entity, BoundsCmp.class), grid);
            }
            if (hasWorldPos) {
                PositionCmp pos = entities.getComponent(entity, PositionCmp.class);
                // When a grid element is present, the world_position values are ignored and the
                // position is derived from the grid cell.
                if(hasGridPos) {
                    applyPosition(pos, entities.getComponent(entity, BoundsCmp.class), worldPos);
                } else {
                    applyPosition(pos, null, worldPos);
                }
            }
            if (hasRotation) {
                applyRotation(entities.getComponent(entity, RotationCmp.class), rotation);
            }
            if (hasScale) {
                applyScale(entities.getComponent(entity, Point3.class), scale);
            }
            // Runs last so it can rely on the Occupancy and ModelCmp set up above. For example, a
            // '0' or '1' code overrides the passability applyPassable just took from is_passable.
            if (hasTileCode) {
                applyTileCode(tileCode, entity, this.entities, staticTile);
            }
        }
    }

    /**
     * The code needs at least three characters. Branch order settles overlaps: 'h' wins over
     * everything, and a first character 'b' is a blast even when the second is 'f'. Bursts run
     * only for a second character 'f' when the first is not 'h' or 'b', so "cf?" gives bursts
     * rather than a flash. Bursts use world_x/y/z, not grid cells. Examples: "bg?" gives a shaped
     * green blast, and "be?" a plain blast because 'e' parses to UNKNOWN.
     */
    private void placeObject(ComponentStore entities, Level level, boolean staticTile, Element name,
                             Element grid, Element worldPos, Element tileCode) {
        GridMetrics worldGrid = GameRegistry.getInstance().getGridMetrics();
        String code = tileCode.getText();
        char placeType = code.charAt(0);
        char additional = code.charAt(1);
        char advanced = code.charAt(2);
        int gridX = grid.getInt("grid_x");
        int gridY = grid.getInt("grid_y");
        int gridZ = grid.getInt("grid_z");
        float worldX = worldPos.getFloat("world_x");
        float worldY = worldPos.getFloat("world_y");
        float worldZ = worldPos.getFloat("world_z");

        boolean placeholder = placeType == 'h';
        boolean blast = placeType == 'b';
        boolean multiBlast = additional == 'f';
        boolean flash = placeType == 'c';
        PieceColour colour = PieceColour.UNKNOWN;
        if(blast) {
            colour = parseColor(additional);
        }
        if(placeholder) {
            EffectFactory.createPlaceholder(entities, level, gridX, gridY, gridZ, name.getText());
        } else if(blast) {
            if(colour.equals(PieceColour.UNKNOWN)) {
                EffectFactory.createBlast(entities, level, gridX, gridY, gridZ, name.getText());
            } else {
                EffectFactory.createShapedBlast(entities, level, gridX, gridY, gridZ, colour, name.getText());
            }
        } else if(multiBlast) {
            EffectFactory.spawnBursts(entities, level, worldX, worldY, worldZ, name.getText());
        } else if(flash) {
            // A flash tests the second character for 'g' and for 'k' and passes the third
            // character through unchanged.
            EffectFactory.createFlash(entities, level, gridX, gridY, gridZ, name.getText(), additional == 'g',
                additional == 'k', advanced);
        }
    }

    /**
     *
     * @param colourCode:
     *  \r - red,
     *  \g - green,
     *  \b - blue,
     *  \m - black,
     *  \y - yellow,
     *  \d - azure,
     *  \v - violet,
     *  \e - unknown (default)
     */
    private PieceColour parseColor(char colourCode) {
        PieceColour result;
        // Any character not listed, including 'e', falls to UNKNOWN, which placeObject treats as
        // an uncoloured blast.
        switch (colourCode) {
            case 'r': result = PieceColour.RED; break;
            case 'g': result = PieceColour.GREEN; break;
            case 'b': result = PieceColour.BLUE; break;
            case 'm': result = PieceColour.BLACK; break;
            case 'y': result = PieceColour.YELLOW; break;
            case 'd': result = PieceColour.AZURE; break;
            case 'v': result = PieceColour.VIOLET; break;
            default: result = PieceColour.UNKNOWN;
        }
        return result;
    }

    /**
     * Uses the same four conditions as placeObject, so a code that is true here always reaches one
     * of its branches; change the two methods together. Only two characters are read here, but
     * placeObject also reads the third, so special codes need at least three.
     */
    private boolean hasSpecialCode(boolean staticTile, Element name, Element tileCode) {
        String code = tileCode.getText();
        char placeType = code.charAt(0);
        char additional = code.charAt(1);

        boolean placeholder = placeType == 'h';
        boolean blast = placeType == 'b';
        boolean multiBlast = additional == 'f';
        boolean flash = placeType == 'c';

        return placeholder || blast || multiBlast || flash;
    }

    /**
     * Applies the five-character attribute code of an entity.
     * Character 0: '0' / '1' make a tile not passable / passable (tiles only), 'd' adds a token colour.
     * Character 1: entity kind ('h', 'q', 's', 't', 'u', 'w').
     * Character 2: wall side ('n', 's', 'e', 'w', '-') or surface ('q', 'w').
     * Character 3: connection ('b' link, 'g' button).
     * Character 4: extra parameter; 'E' locks a 't' tile.
     */
    protected void applyTileCode(Element tileCode, UUID entity, ComponentStore entities, boolean staticTile) {
        // The text must have at least five characters, since all five are read before any check.
        String code = tileCode.getText();

        char placeType = code.charAt(0);
        char additional = code.charAt(1);
        char surface = code.charAt(2);
        char connection = code.charAt(3);
        char advanced = code.charAt(4);

        // Only a first character '1' makes the entity active, so kinds 'q', 's', 'h' and 'u' add
        // components only on passable static tiles. A '0' or '1' on an element that is not a
        // static tile throws IllegalArgumentException.
        boolean active = placeType == '1';
        if(placeType == '0') {
            if(!staticTile) {
                throw new IllegalArgumentException("Element is not a tile but has tile atribute!");
            }
            // Overrides the is_passable value that applyPassable wrote earlier.
            entities.getComponent(entity, Occupancy.class).setPassable(false);
        } else if(placeType == '1') {
            if(!staticTile) {
                throw new IllegalArgumentException("Element is not a tile but has tile atribute!");
            }
            entities.getComponent(entity, Occupancy.class).setPassable(true);
        } else if(placeType == 'd') {
            entities.addComponent(entity, new TokenColor());
        }

        switch (additional) {
            case 'q':
                if(active) {
                    entities.addComponent(entity, new ActiveTag());
                    entities.addComponent(entity, new TargetTimer());
                    // Needs a ModelCmp on the entity, which applyComponents creates only when the
                    // element has a name child; the name taken from that child is replaced by
                    // "star".
                    entities.getComponent(entity, ModelCmp.class).setModelName("star");
                }
                break;
            case 's':
                if(active) {
                    entities.addComponent(entity, new ActiveTag());
                }
                break;
            case 'h':
                if(active) {
                    entities.addComponent(entity, new ReadyTag());
                }
                break;
            case 't':
                // In this branch the single true WallFlags argument is in position one for 'n',
                // two for 'e', three for 's' and four for 'w'; '-' gets an UNKNOWN direction with
                // the fourth flag set. Worked example: "1tsbE" makes the tile passable and adds
                // TileComponent(SOUTH, 'b') with flags (false, false, true, false). The 'E' adds a
                // LockTag, and the connection switch below then adds a LightLink with parameter
                // 'E'.
                if(surface == 'n') {
                    entities.addComponent(entity, new TileComponent(Direction.NORTH, connection));
                    entities.addComponent(entity, new WallFlags(true, false, false, false));
                }
                if(surface == 's') {
                    entities.addComponent(entity, new TileComponent(Direction.SOUTH, connection));
                    entities.addComponent(entity, new WallFlags(false, false, true, false));
                }
                if(surface == 'e') {
                    entities.addComponent(entity, new TileComponent(Direction.EAST, connection));
                    entities.addComponent(entity, new WallFlags(false, true, false, false));
                }
                if(surface == 'w') {
                    entities.addComponent(entity, new TileComponent(Direction.WEST, connection));
                    entities.addComponent(entity, new WallFlags(false, false, false, true));
                }
                if(surface == '-') {
                    entities.addComponent(entity, new TileComponent(Direction.UNKNOWN, connection));
                    entities.addComponent(entity, new WallFlags(false, false, false, true));
                }
                if(advanced == 'E') {
                    entities.addComponent(entity, new LockTag());
                }
                break;
            case 'u':
                if(active) {
                    entities.addComponent(entity, new TargetTimer());
                }
                break;
            case 'w':
                // Kind 'w' is the reverse of 't': every flag is true except the one for the named
                // side, and a DirectionHolder records that side.
                if(surface == 'n') {
                    entities.addComponent(entity, new WallFlags(false, true, true, true));
                    entities.addComponent(entity, new DirectionHolder(Direction.NORTH));
                }
                if(surface == 's') {
                    entities.addComponent(entity, new WallFlags(true, true, false, true));
                    entities.addComponent(entity, new DirectionHolder(Direction.SOUTH));
                }
                if(surface == 'e') {
                    entities.addComponent(entity, new WallFlags(true, false, true, true));
                    entities.addComponent(entity, new DirectionHolder(Direction.EAST));
                }
                if(surface == 'w') {
                    entities.addComponent(entity, new WallFlags(true, true, true, false));
                    entities.addComponent(entity, new DirectionHolder(Direction.WEST));
                }
                break;
        }

        // This switch runs regardless of the kind switch, so surface 'w' on a 't' tile yields both
        // a west TileComponent and a MotionComponent. Surface 'q' adds WallFlags with all four
        // flags set.
        switch (surface) {
            case 'q':
                entities.addComponent(entity, new PendingLight());
                entities.addComponent(entity, new WallFlags(true, true, true, true));
                break;
            case 'w':
                entities.addComponent(entity, new MotionComponent());
                break;
        }

        // Both connection components get the entity's own id and the fifth character; LightLink
        // also gets the level field.
        switch (connection) {
            case 'g':
                entities.addComponent(entity, new LightButton(entity, advanced));
                break;
            case 'b':
                entities.addComponent(entity, new LightLink(level, entity, advanced));
                break;
        }
    }

    /**
     * Same test as createEntity: false without a tile child, otherwise is_static_tile parsed by
     * BooleanParser.parseFlag.
     */
    private boolean isStaticTile(Element isTile) {
        if(isTile == null) {
            return false;
        }
        String staticValue = isTile.getChildByName("is_static_tile").getText();
        return BooleanParser.parseFlag(staticValue);
    }

    private static void applyText(ModelCmp text, Element name) {
        text.setModelName(name.getText());
    }

    private static void applyScale(Point3 scale, Element element) {
        float sX = element.getFloat("scale_x");
        float sY = element.getFloat("scale_y");
        float sZ = element.getFloat("scale_z");
        scale.setX(sX);
        scale.setY(sY);
        scale.setZ(sZ);
    }

    private static void applyRotation(RotationCmp rotation, Element element) {
        float rX = element.getFloat("rotation_x");
        float rY = element.getFloat("rotation_y");
        float rZ = element.getFloat("rotation_z");
        rotation.setX(rX);
        rotation.setY(rY);
        rotation.setZ(rZ);
    }

    /**
     * From grid cells, each axis uses its own conversion: toX, toY and toZ.
     */
    private static void applyPosition(PositionCmp pos, BoundsCmp grid, Element world) {
        float wX;
        float wY;
        float wZ;
        // Without a BoundsCmp the world_x, world_y and world_z attributes are copied as they are;
        // with one, the world element is not read at all.
        if(grid == null) {
            wX = world.getFloat("world_x");
            wY = world.getFloat("world_y");
            wZ = world.getFloat("world_z");
        } else {
            GridMetrics worldGrid = GameRegistry.getInstance().getGridMetrics();
            wX = worldGrid.toX(grid.getX());
            wY = worldGrid.toY(grid.getY());
            wZ = worldGrid.toZ(grid.getZ());
        }
        pos.setX(wX);
        pos.setY(wY);
        pos.setZ(wZ);
    }

    /**
     * Passability comes from the is_passable child of the tile element; a '0' or '1' attribute
     * code can replace it later in applyTileCode.
     */
    private static void applyPassable(Occupancy tile, Element isTile) {
        String staticValue = isTile.getChildByName("is_static_tile").getText();

        boolean staticTile = BooleanParser.parseFlag(staticValue);
        String passableValue = isTile.getChildByName("is_passable").getText();
        boolean passable = BooleanParser.parseFlag(passableValue);
        tile.setPassable(passable);
    }

    private void applyGridPosition(BoundsCmp grid, Element gridModel) {
        int x = gridModel.getInt("grid_x");
        int y = gridModel.getInt("grid_y");
        int z = gridModel.getInt("grid_z");
        grid.setX(x);
        grid.setY(y);
        grid.setZ(z);
    }
}
