/*
 * Holds the currently loaded level map and exposes it through the Grid interface. load clears the
 * previous level's state and parses the map file that LevelData gives for the map coordinates
 * through MapLoader. setupMap then runs the helpers in a fixed order: piece recount, level build,
 * path nodes, solution reader, camera scaling with object alignment, wall styling and edge
 * linking. Grid queries delegate to the TileGrid and return -1 or null until a map has been
 * loaded.
 */
package net.midalor.grandpatable.map.loader;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Entity;
import net.midalor.grid.Grid;
import net.midalor.grid.GridMetrics;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.game.entities.interpolation.DualInterpolator;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.level.logic.route.RouteReader;
import net.midalor.grandpatable.render.tile.TileBounds;

public class MapManager implements Grid {
    private Level level;

    ComponentStore entities;

    private GridController grid;

    private MapLoader mapLoader;

    private TileGrid map;

    EntityCounter pieceCounter;

    private WallStyler wallStyler;

    private EdgeLinker edgeLinker;

    private LevelBuilder levelBuilder;

    private TileInitializer tileInitializer;

    private RouteReader solution;

    /**
     * Map coordinates of the current level as passed to load; loadNext keeps mapX and moves mapY
     * on by one.
     */
    private int mapX;

    private int mapY;

    public MapManager(Level level, ComponentStore entities) {
        this.level = level;
        this.entities = entities;
        this.mapLoader = new MapLoader(entities, level);
        this.grid = new GridController(entities, level, this);
        this.pieceCounter = new EntityCounter(entities);
        this.wallStyler = new WallStyler(entities);
        this.edgeLinker = new EdgeLinker();
        this.levelBuilder = new LevelBuilder(this);
    }

    public TileGrid getMap() {
        return map;
    }

    public GridController getGrid() {
        return grid;
    }

    public int getMapX() {
        return mapX;
    }

    public int getMapY() {
        return mapY;
    }

    public RouteReader getSolution() {
        return solution;
    }

    public void loadNext() {
        load(mapX, mapY + 1);
    }

    /**
     * The last saved state is undone and the component store is cleared before parsing, so no
     * entity from the previous level survives into the new one.
     */
    public void load(int mapX, int mapY) {
        level.undo();

        entities.clear();
        this.mapX = mapX;
        this.mapY = mapY;
        String mapPath = LevelData.getInstance().getMapPath(this.mapX, this.mapY);
        // The previous TileGrid has its tiles cleared before it is replaced.
        if(map != null) {
            map.clearTiles();
        }
        String solution = "";
        try {
            // An IOException from either call is only printed, and setupMap still runs with the
            // solution left empty.
            map = mapLoader.loadMap(level, mapPath);
            solution = mapLoader.readSolution(mapPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        setupMap(solution);
    }

    /**
     * A new TileInitializer is made for each load. Camera scaling runs inside postLoad before
     * alignObjects, so world positions are computed with the new cell size; wall styling and edge
     * linking come after that.
     */
    private void setupMap(String stringSolution) {
        pieceCounter.recount();
        levelBuilder.build();
        tileInitializer = new TileInitializer();
        tileInitializer.initTiles(this, entities);
        this.solution = new RouteReader(stringSolution, level, this);

        postLoad();
        wallStyler.applyStyle(this);
        edgeLinker.linkEdges(this, entities);
    }

    private void postLoad() {
        scaleCamera();
        alignObjects();
    }

    /**
     * Only cells on the ground layer y = 0 are aligned. Every TokenSide entity must also hold
     * PositionCmp, BoundsCmp and DualInterpolator, and every ActivationTimer entity PositionCmp
     * and BoundsCmp, since these are used without checks. Token interpolation targets get only the
     * x and z values.
     */
    private void alignObjects() {
        GridMetrics worldGrid = GameRegistry.getInstance().getGridMetrics();

        int w = map.getWidth();
        int l = map.getDepth();
        for (int x = 0; x < w; x++) {
            for (int z = 0; z < l; z++) {
                Entity cell = map.getCell(x, 0, z);
                if(cell.hasComponentOf(PositionCmp.class)) {
                    PositionCmp position = cell.getComponent(PositionCmp.class);
                    position.set(worldGrid.toX(x), worldGrid.toY(0), worldGrid.toX(z));
                }
            }
        }

        Set<UUID> tokens = entities.getEntitiesWith(TokenSide.class);
        for(UUID token : tokens) {
            PositionCmp position = entities.getComponent(token, PositionCmp.class);
            BoundsCmp bounds = entities.getComponent(token, BoundsCmp.class);
            DualInterpolator interpolator = entities.getComponent(token, DualInterpolator.class);

            float tX = worldGrid.toX(bounds.getX());
            float tY = worldGrid.toY(bounds.getY());
            float tZ = worldGrid.toZ(bounds.getZ());

            position.set(tX, tY, tZ);
            interpolator.setTargets(tX, tZ);
        }
        Set<UUID> activationTimers = entities.getEntitiesWith(ActivationTimer.class);
        for(UUID timer : activationTimers) {
            PositionCmp position = entities.getComponent(timer, PositionCmp.class);
            BoundsCmp bounds = entities.getComponent(timer, BoundsCmp.class);

            position.set(worldGrid.toX(bounds.getX()), worldGrid.toY(bounds.getY()),
                    worldGrid.toZ(bounds.getZ()));
        }
    }

    /**
     * Horizontal cell size is 1 / occupied depth / 0.2, which is 5 divided by the occupied depth:
     * a depth of 10 gives 0.5 per cell. The vertical size is fixed at 0.5.
     */
    private void scaleCamera() {
        GridMetrics worldGrid = GameRegistry.getInstance().getGridMetrics();
        TileBounds.getOccupiedWidth(map);
        float cellSize = 1f / TileBounds.getOccupiedDepth(map) / 0.2f;
        worldGrid.setCellSize(cellSize, 0.5f, cellSize);
    }

    @Override
    public int getWidth() {
        return map != null ? map.getWidth() : -1;
    }

    @Override
    public int getHeight() {
        return map != null ? map.getHeight() : -1;
    }

    @Override
    public int getDepth() {
        return map != null ? map.getDepth() : -1;
    }

    @Override
    public Entity getCell(int x, int y, int z) {
        return map != null ? map.getCell(x, y, z) : null;
    }
}
