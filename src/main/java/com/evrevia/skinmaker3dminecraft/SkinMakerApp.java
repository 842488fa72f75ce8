/*
 * Builds an on-demand libGDX scene that draws each face of each body part in the shared SkinLayout
 * as a grid of square tiles, with one PaintableModelInstance per grid cell. create() turns off
 * continuous rendering, sends input through a GestureDetector ahead of this class, places the
 * camera and builds 36 tile groups from boardState, so setBoardState must be called before
 * create(). The gesture callbacks branch on mode: 0 paints the nearest tile under the pick ray, 1
 * copies that tile's color into selectedColor and palette, 2 orbits the camera and 3 pans it
 * vertically. pushHistory and touchUp keep a list of layout snapshots, and undo swaps the last one
 * back in and recolors every tile. Each state change ends with a render request, because frames
 * are drawn only when one is requested.
 */
package com.evrevia.skinmaker3dminecraft;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.evrevia.skinmaker3dminecraft.skin.ObservableInt;
import com.evrevia.skinmaker3dminecraft.skin.SkinLayout;
import com.evrevia.skinmaker3dminecraft.skin.PaintableModelInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own GestureListener and also as the fallback InputProcessor behind the gesture
 * detector that create installs.
 */
public class SkinMakerApp extends ApplicationAdapter implements InputProcessor, GestureListener {

	/**
	 * Tile groups, one per face of each of the six layers. create fills all 36 and also appends
	 * each group to allGroups, so every tile can be reached by its field name and by iterating
	 * allGroups.
	 */
	private PaintableModelInstance[] layerThreeFront;
	private PaintableModelInstance[] layerFiveBack;
	private PaintableModelInstance[] layerFiveFront;
	private PaintableModelInstance[] layerOneFront;
	private PaintableModelInstance[] layerTwoFront;
	private PaintableModelInstance[] layerFourBack;
	private PaintableModelInstance[] layerFourFront;
	private PaintableModelInstance[] layerSixBack;
	private PaintableModelInstance[] layerSixFront;
	private PaintableModelInstance[] layerOneTop;
	private PaintableModelInstance[] layerTwoTop;
	private PaintableModelInstance[] layerThreeTop;
	private PaintableModelInstance[] layerFourTop;
	private PaintableModelInstance[] layerFiveTop;
	private PaintableModelInstance[] layerSixTop;
	private PaintableModelInstance[] layerOneBottom;
	private PaintableModelInstance[] layerTwoBottom;
	private PaintableModelInstance[] layerThreeBottom;
	private PaintableModelInstance[] layerFourBottom;
	private PaintableModelInstance[] layerFiveBottom;
	private PaintableModelInstance[] layerSixBottom;
	private ModelBuilder modelBuilder;
	/**
	 * Edge length of one tile and the spacing between tile centers in world units.
	 */
	private float voxelSize = 10;
	/**
	 * Radius of the sphere used to hit-test each tile center, 10 / 2 + 2.5 = 7.5. Neighboring
	 * centers are 10 apart, so neighboring spheres overlap by 5 and the nearest-to-camera rule in
	 * the pick loops decides between them. The radius is computed once, so a later change to
	 * voxelSize does not alter it.
	 */
	private float pickRadius = voxelSize / 2 + 2.5f;

	/**
	 * Touch behaviour: 0 paint, 1 pick color, 2 rotate, 3 vertical pan. Any other value makes
	 * touchDown and pan do nothing.
	 */
	private int mode;
	private boolean layerOneVisible;
	private boolean layerTwoVisible;
	private boolean layerThreeVisible;
	private SkinLayout boardState;
	private boolean layerFourVisible;
	private boolean layerFiveVisible;
	private boolean layerSixVisible;
	/**
	 * Current paint color. It is set by setSelectedColor or by picking a tile in mode 1, and
	 * picking also pushes it into palette.
	 */
	private int selectedColor;
	private ObservableInt palette; // palette color
	private OrthographicCamera camera;
	private ModelBatch modelBatch;
	/**
	 * Factor applied to the screen size to get the orthographic viewport size. A smaller value
	 * shows less of the scene, so the model appears larger.
	 */
	private float zoom = 1.0f;
	/**
	 * Point the camera aims at. Only targetY ever changes, and only through panVertical.
	 */
	private float targetX = 0f;
	private float targetY = 0f;
	private float targetZ = 0f;
	/**
	 * Raw list of SkinLayout snapshots, oldest first. The last entry is the state that undo
	 * restores.
	 */
	private List history;

	private List<PaintableModelInstance[]> allGroups; // every face group, searched when picking
	private PaintableModelInstance[] layerOneBase;
	private PaintableModelInstance[] layerTwoBase;
	private PaintableModelInstance[] layerThreeBase;
	private PaintableModelInstance[] layerFourBase;
	private PaintableModelInstance[] layerFiveBase;
	private PaintableModelInstance[] layerSixBase;
	private PaintableModelInstance[] layerOneSide;
	private PaintableModelInstance[] layerTwoSide;
	private PaintableModelInstance[] layerThreeSide;
	private PaintableModelInstance[] layerFourSide;
	private PaintableModelInstance[] layerFiveSide;
	private PaintableModelInstance[] layerSixSide;
	private PaintableModelInstance[] layerOneBack;
	private PaintableModelInstance[] layerTwoBack;
	private PaintableModelInstance[] layerThreeBack;

	public SkinLayout getBoardState() {
		return boardState;
	}

	/**
	 * The first rotation uses direction × up, which is the camera's right axis, so dx tilts the
	 * view. The second rotation uses up, so dy turns it. Both rotations pivot on the world origin,
	 * and lookAt then re-aims the camera at the target point.
	 */
	public void rotateCamera(float dx, float dy) {
		Vector3 target = new Vector3(0f, 0f, 0f);
		Vector3 viewDir = new Vector3().set(camera.direction).crs(camera.up).nor();
		camera.rotateAround(target, viewDir, dx);
		camera.rotateAround(target, camera.up, dy);
		camera.lookAt(targetX, targetY, targetZ);
		camera.update();
		Gdx.graphics.requestRendering();
	}

	public boolean isLayerOneVisible() {
		return layerOneVisible;
	}

	/**
	 * Each layer setter updates two things together: the flag that render checks, and each tile's
	 * enabled state, which the pick loops check. Hiding a layer therefore both stops it being
	 * drawn and stops it taking paint or being picked.
	 */
	public void setLayerOneVisible(boolean isLayerOneVisible) {
		this.layerOneVisible = isLayerOneVisible;
		setVoxelsVisible(layerOneBottom, isLayerOneVisible);
		setVoxelsVisible(layerOneTop, isLayerOneVisible);
		setVoxelsVisible(layerOneSide, isLayerOneVisible);
		setVoxelsVisible(layerOneBase, isLayerOneVisible);
		setVoxelsVisible(layerOneBack, isLayerOneVisible);
		setVoxelsVisible(layerOneFront, isLayerOneVisible);

	}

	public boolean isLayerTwoVisible() {
		return layerTwoVisible;
	}

	public void setLayerTwoVisible(boolean isLayerTwoVisible) {
		this.layerTwoVisible = isLayerTwoVisible;
		setVoxelsVisible(layerTwoTop, isLayerTwoVisible);
		setVoxelsVisible(layerTwoSide, isLayerTwoVisible);
		setVoxelsVisible(layerTwoBottom, isLayerTwoVisible);
		setVoxelsVisible(layerTwoBase, isLayerTwoVisible);
		setVoxelsVisible(layerTwoBack, isLayerTwoVisible);
		setVoxelsVisible(layerTwoFront, isLayerTwoVisible);
	}

	public boolean isLayerThreeVisible() {
		return layerThreeVisible;
	}

	public void setLayerThreeVisible(boolean isLayerThreeVisible) {
		this.layerThreeVisible = isLayerThreeVisible;
		setVoxelsVisible(layerThreeSide, isLayerThreeVisible);
		setVoxelsVisible(layerThreeTop, isLayerThreeVisible);
		setVoxelsVisible(layerThreeBottom, isLayerThreeVisible);
		setVoxelsVisible(layerThreeBase, isLayerThreeVisible);
		setVoxelsVisible(layerThreeBack, isLayerThreeVisible);
		setVoxelsVisible(layerThreeFront, isLayerThreeVisible);

	}

	public boolean isLayerFourVisible() {
		return layerFourVisible;
	}

	public void setLayerFourVisible(boolean isLayerFourVisible) {
		this.layerFourVisible = isLayerFourVisible;
		setVoxelsVisible(layerFourSide, isLayerFourVisible);
		setVoxelsVisible(layerFourTop, isLayerFourVisible);
		setVoxelsVisible(layerFourBottom, isLayerFourVisible);
		setVoxelsVisible(layerFourBase, isLayerFourVisible);
		setVoxelsVisible(layerFourBack, isLayerFourVisible);
		setVoxelsVisible(layerFourFront, isLayerFourVisible);

	}

	public boolean isLayerFiveVisible() {
		return layerFiveVisible;
	}

	public void setLayerFiveVisible(boolean isLayerFiveVisible) {
		this.layerFiveVisible = isLayerFiveVisible;
		setVoxelsVisible(layerFiveSide, isLayerFiveVisible);
		setVoxelsVisible(layerFiveTop, isLayerFiveVisible);
		setVoxelsVisible(layerFiveBottom, isLayerFiveVisible);
		setVoxelsVisible(layerFiveBase, isLayerFiveVisible);
		setVoxelsVisible(layerFiveBack, isLayerFiveVisible);
		setVoxelsVisible(layerFiveFront, isLayerFiveVisible);

	}

	public boolean isLayerSixVisible() {
		return layerSixVisible;
	}

	public void setLayerSixVisible(boolean isLayerSixVisible) {
		this.layerSixVisible = isLayerSixVisible;
		setVoxelsVisible(layerSixSide, isLayerSixVisible);
		setVoxelsVisible(layerSixTop, isLayerSixVisible);
		setVoxelsVisible(layerSixBottom, isLayerSixVisible);
		setVoxelsVisible(layerSixBase, isLayerSixVisible);
		setVoxelsVisible(layerSixBack, isLayerSixVisible);
		setVoxelsVisible(layerSixFront, isLayerSixVisible);
	}

	public void zoomIn() {
		// The floor stops zoom from reaching zero or going negative. For example, zoom 0.15
		// becomes max(0.1, 0.05) = 0.1, and further zoomIn calls leave it at 0.1.
		zoom = Math.max(0.1f, zoom - 0.1f);
		applyCamera();
	}

	public void zoomOut() {
		// There is no upper bound, so each call widens the visible area by a tenth of the screen
		// size.
		zoom += 0.1f;
		applyCamera();
	}

	public void requestRender() {
		Gdx.graphics.requestRendering();
	}

	/**
	 * No range check is made. See mode for the values that have an effect.
	 */
	public void setMode(int i) {
		mode = i;
	}

	private void applyCamera() {
		// setToOrtho resets the camera's position, direction and up for a plain 2D view. The
		// position and up are saved beforehand and restored afterwards, so zooming keeps the
		// current 3D angle and only changes the viewport size.
		Vector3 pos = camera.position.cpy();
		Vector3 up = camera.up.cpy();
		camera.setToOrtho(false, Gdx.graphics.getWidth() * zoom, Gdx.graphics.getHeight() * zoom);
		camera.position.set(pos.x, pos.y, pos.z);
		camera.up.set(up.x, up.y, up.z);
		camera.lookAt(targetX, targetY, targetZ);
		camera.update();
		Gdx.graphics.requestRendering();
	}

	private void initCamera() {
		zoom = 1f;
		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The camera starts on the diagonal (-400, 400, 400) looking at the origin, so the top, -x
		// and +z faces are the visible ones. The wide near/far range keeps the whole model inside
		// the depth range at any orbit angle.
		camera.position.set(-400, 400, 400);
		camera.lookAt(targetX, targetY, targetZ);
		camera.near = 0.001f;
		camera.far = 30000;
		camera.update();
		Gdx.graphics.requestRendering();
	}

	private void initBatch() {
		// The null checks make a repeat call reuse the existing batch and builder instead of
		// creating new ones.
		if (modelBatch == null)
			modelBatch = new ModelBatch();
		if (modelBuilder == null)
			modelBuilder = new ModelBuilder();
	}

	private void paintVoxel(float x, float y) {
		// Picking treats each candidate tile as a sphere of pickRadius around its center. Tiles
		// that are facing away or disabled are skipped, so a stroke cannot paint a hidden face or
		// a face on a hidden layer.
		Ray ray = camera.getPickRay(x, y);
		float nearest = 1e6f;
		Vector3 center = new Vector3();
		PaintableModelInstance selected = null;
		for (PaintableModelInstance[] group : allGroups) {
			for (int j = 0; j < group.length; j++) {
				if (isFacingCamera(group[j]) && group[j].isEnabled()) {
					PaintableModelInstance voxel = group[j];
					voxel.transform.getTranslation(center);
					if (Intersector.intersectRaySphere(ray, center, pickRadius, null)) {
						// Among all spheres the ray hits, the tile whose center is closest to the
						// camera wins, which is normally the one drawn in front. The starting
						// value of 1e6 is far beyond any distance in this scene.
						float distance2 = camera.position.dst(center);
						if (distance2 < nearest) {
							nearest = distance2;
							selected = voxel;
						}
					}
				}
			}
		}
		if (selected != null) {
			// Several groups read from the same grid. For example, layerThreeBase and
			// layerFourBase both get armFront. Every tile that shares cells with the painted one
			// is recolored, so all views of that cell stay in step.
			selected.paint(selectedColor);
			for (PaintableModelInstance[] gx : allGroups) {
				for (int l = 0; l < gx.length; l++) {
					if (gx[l].sharesPixels(selected)) {
						gx[l].refreshColor();
					}
				}
			}
		}
		Gdx.graphics.requestRendering();
	}

	/**
	 * Uses the same hit test as paintVoxel, but only reads a color; it changes no tile and does
	 * not request a render.
	 */
	private void selectVoxelColor(float x, float y) {
		Ray ray = camera.getPickRay(x, y);
		float nearest = 1e6f;
		Vector3 center = new Vector3();
		PaintableModelInstance selected = null;
		for (PaintableModelInstance[] group : allGroups) {
			for (int j = 0; j < group.length; j++) {
				if (isFacingCamera(group[j]) && group[j].isEnabled()) {
					PaintableModelInstance voxel = group[j];
					voxel.transform.getTranslation(center);
					if (Intersector.intersectRaySphere(ray, center, pickRadius, null)) {
						float d2 = camera.position.dst(center);
						if (d2 < nearest) {
							nearest = d2;
							selected = voxel;
						}
					}
				}
			}
		}
		if (selected != null) {
			selectedColor = selected.readPixel();
			// palette is created lazily by getPalette, so getPalette must have been called before
			// a color is picked.
			palette.setValue(selectedColor);
		}
	}

	private void panVertical(float dx, float dy) {
		// The camera position and the target both move by dy, so the view direction is unchanged
		// and the model slides vertically on screen. dx does not enter the calculation.
		targetY += dy;
		Vector3 pos = camera.position;
		camera.position.set(pos.x, pos.y + dy, pos.z);
		applyCamera();
	}

	private void setVoxelsVisible(PaintableModelInstance[] layer, boolean visible) {
		for (PaintableModelInstance voxel : layer) {
			voxel.setEnabled(visible);
		}
	}

	public void onIdle() {
	}

	public void setBoardState(SkinLayout board) {
		boardState = board;
	}

	@Override
	public void create() {

		// With continuous rendering off, render runs only after a requestRendering call, which is
		// why every camera, paint and color change ends with one.
		Gdx.graphics.setContinuousRendering(false);
		Gdx.graphics.requestRendering();
		Gdx.app.setLogLevel(Application.LOG_DEBUG);

		// InputMultiplexer offers each event to the gesture detector first and passes it on to
		// this class's InputProcessor methods only when the detector reports it unhandled.
		GestureDetector gestureDetector = new GestureDetector(this);
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(gestureDetector);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);

		history = new ArrayList();
		// The camera and ModelBuilder must exist before the face builders run, because the
		// builders call modelBuilder.createRect.
		initCamera();
		initBatch();

		// Must be created before any builder runs, because each builder appends its group here.
		allGroups = new ArrayList<PaintableModelInstance[]>();

		// In every call below, the sixth argument is the untransformed grid that the tile keeps,
		// and the fourth argument is the copy laid out for display, which supplies colors and
		// positions. The last argument matches the transform used: 0 none, 1 flipHorizontal, 2
		// transpose, 3 rotateClockwise, 4 rotateCounterClockwise.
		layerOneBase = buildFaceRow(-40, 40, -45, flipHorizontal(boardState.headFront), false, boardState.headFront, 1);
		layerTwoBase = buildFaceRow(-20, -80, -45, flipHorizontal(boardState.bodyFront), false, boardState.bodyFront, 1);
		layerThreeBase = buildFaceRow(-20, -80, 35, boardState.armFront, false, boardState.armFront, 0);
		layerFourBase = buildFaceRow(-20, -80, -85, flipHorizontal(boardState.armFront), false, boardState.armFront, 1);
		layerFiveBase = buildFaceRow(-20, -200, -5, boardState.legFront, false, boardState.legFront, 0);
		layerSixBase = buildFaceRow(-20, -200, -45, flipHorizontal(boardState.legFront), false, boardState.legFront, 1);

		layerOneSide = buildFaceRow(40, 40, -45, boardState.headBack, true, boardState.headBack, 0);
		layerTwoSide = buildFaceRow(20, -80, -45, boardState.bodyBack, true, boardState.bodyBack, 0);
		layerThreeSide = buildFaceRow(20, -80, 35, boardState.armBack, true, boardState.armBack, 0);
		layerFourSide = buildFaceRow(20, -80, -85, flipHorizontal(boardState.armBack), true, boardState.armBack, 1);
		layerFiveSide = buildFaceRow(20, -200, -5, boardState.legBack, true, boardState.legBack, 0);
		layerSixSide = buildFaceRow(20, -200, -45, flipHorizontal(boardState.legBack), true, boardState.legBack, 1);

		layerOneBack = buildFaceColumn(-45, 40, 40, flipHorizontal(boardState.headLeft), false, boardState.headLeft, 1);
		layerTwoBack = buildFaceColumn(-25, -80, 40, flipHorizontal(boardState.bodyLeft), false, boardState.bodyLeft, 1);
		layerThreeBack = buildFaceColumn(-25, -80, 40, flipHorizontal(boardState.armInner), true, boardState.armInner, 1);

		layerThreeFront = buildFaceColumn(-25, -80, 80, boardState.armOuter, false, boardState.armOuter, 0);
		layerFiveBack = buildFaceColumn(-25, -200, 0, flipHorizontal(boardState.legInner), true, boardState.legInner, 1);
		layerFiveFront = buildFaceColumn(-25, -200, 40, boardState.legOuter, false, boardState.legOuter, 0);

		layerOneFront = buildFaceColumn(-45, 40, -40, boardState.headRight, true, boardState.headRight, 0);
		layerTwoFront = buildFaceColumn(-25, -80, -40, boardState.bodyRight, true, boardState.bodyRight, 0);
		layerFourBack = buildFaceColumn(-25, -80, -40, flipHorizontal(boardState.armInner), false, boardState.armInner, 1);
		layerFourFront = buildFaceColumn(-25, -80, -80, boardState.armOuter, true, boardState.armOuter, 0);
		layerSixBack = buildFaceColumn(-25, -200, 0, flipHorizontal(boardState.legInner), false, boardState.legInner, 1);
		layerSixFront = buildFaceColumn(-25, -200, -40, boardState.legOuter, true, boardState.legOuter, 0);

		layerOneTop = buildFaceDepth(-45, 125, -45, rotateCounterClockwise(boardState.headTop), false, boardState.headTop,
				4);
		layerTwoTop = buildFaceDepth(-25, 45, -45, rotateCounterClockwise(boardState.bodyTop), false, boardState.bodyTop,
				4);
		layerFourTop = buildFaceDepth(-25, 45, -85, rotateCounterClockwise(boardState.armTop), false, boardState.armTop,
				4);
		layerThreeTop = buildFaceDepth(-25, 45, 35, transpose(boardState.armTop), false, boardState.armTop, 2);

		layerSixTop = buildFaceDepth(-25, -75, -45, boardState.legTop, false, boardState.legTop, 0);
		layerFiveTop = buildFaceDepth(-25, -75, -5, boardState.legTop, false, boardState.legTop, 0);

		layerOneBottom = buildFaceDepth(-45, 45, -45, boardState.headBottom, true, boardState.headBottom, 0);
		layerTwoBottom = buildFaceDepth(-25, -75, -45, transpose(boardState.bodyBottom), true, boardState.bodyBottom, 2);
		layerFourBottom = buildFaceDepth(-25, -75, -85, transpose(boardState.armBottom), true, boardState.armBottom, 2);
		layerThreeBottom = buildFaceDepth(-25, -75, 35, rotateClockwise(boardState.armBottom), true, boardState.armBottom, 3);

		layerSixBottom = buildFaceDepth(-25, -195, -45, boardState.legBottom, true, boardState.legBottom, 0);
		layerFiveBottom = buildFaceDepth(-25, -195, -5, boardState.legBottom, true, boardState.legBottom, 0);

		// These flags are what render checks. The fields default to false, so nothing would be
		// drawn until they are set.
		layerOneVisible = true;
		layerTwoVisible = true;
		layerThreeVisible = true;
		layerFourVisible = true;
		layerFiveVisible = true;
		layerSixVisible = true;
	}

	// --- face builders ---

	// builds one face as tiles in the xy plane at depth pz
	private PaintableModelInstance[] buildFaceColumn(int px, int py, int pz, int[][] board, boolean b,
			int[][] boardState, int faceIndex) {
		// Colors and positions come from board, which may be a flipped copy. The tile receives the
		// boardState parameter, which shadows the field, together with faceIndex and the row and
		// column in board's layout. board must be rectangular and non-empty, because board[0] sets
		// the width.
		PaintableModelInstance[] layer = new PaintableModelInstance[board.length * board[0].length];
		int index = 0;
		for (int row = 0; row < board.length; row++) {
			for (int col = 0; col < board[0].length; col++) {
				Color color = new Color();
				Color.rgb888ToColor(color, board[row][col]);
				float h = voxelSize / 2f;
				float f = 1;
				Model model;
				// b reverses the corner order and sets f to -1. f is stored as the tile's z
				// offset, which isFacingCamera reads as the normal direction along z.
				if (b) {
					f = -1f;
					model = modelBuilder.createRect(-h, -h, 0f, -h, h, 0f, h, h, 0f, h, -h, 0f, 0f, 0f, 0f, (new Material(
							ColorAttribute.createDiffuse(color))), 9);
				} else {
					model = modelBuilder.createRect(-h, -h, 0f, h, -h, 0f, h, h, 0f, -h, h, 0f, 0f, 0f, 0f, (new Material(
							ColorAttribute.createDiffuse(color))), 9);
				}
				PaintableModelInstance tile = new PaintableModelInstance(boardState, faceIndex, row, col, model, 0, 0, f);
				// Column indices run toward -x and row indices downward. For an 8-column grid with
				// px = -45, column 0 sits at x = 35 and column 7 at x = -35. The row term works
				// the same way on y.
				float x = px + ((board[0].length - col) * voxelSize);
				float y = py + ((board.length - row) * voxelSize);
				tile.transform.setTranslation(x, y, pz);
				layer[index++] = tile;
			}
		}
		allGroups.add(layer);
		return layer;
	}

	// builds one face as tiles in the yz plane at px
	private PaintableModelInstance[] buildFaceRow(int px, int py, int pz, int[][] board, boolean b, int[][] boardState,
			int faceIndex) {
		// Here b = true gives f = +1 and b = false gives -1, the opposite of buildFaceColumn. f
		// becomes the tile's x offset, so the flag and the sign must be changed together.
		PaintableModelInstance[] layer = new PaintableModelInstance[board.length * board[0].length];
		int index = 0;
		for (int row = 0; row < board.length; row++) {
			for (int col = 0; col < board[0].length; col++) {
				Color color = new Color();
				Color.rgb888ToColor(color, board[row][col]);
				float h = voxelSize / 2f;
				float f = 1;
				Model model;
				if (b) {
					model = modelBuilder.createRect(0f, -h, -h, 0f, h, -h, 0f, h, h, 0f, -h, h, 0f, 0f, 0f, (new Material(
							ColorAttribute.createDiffuse(color))), 9);
				} else {
					f = -1f;
					model = modelBuilder.createRect(0f, -h, -h, 0f, -h, h, 0f, h, h, 0f, h, -h, 0f, 0f, 0f, (new Material(
							ColorAttribute.createDiffuse(color))), 9);
				}

				PaintableModelInstance tile = new PaintableModelInstance(boardState, faceIndex, row, col, model, f, 0, 0);
				// Rows run downward in y and columns run toward -z, measured from py and pz in
				// steps of voxelSize.
				float y = py + ((board.length - row) * voxelSize);
				float z = pz + ((board[0].length - col) * voxelSize);
				tile.transform.setTranslation(px, y, z);
				layer[index++] = tile;
			}
		}
		allGroups.add(layer);
		return layer;
	}

	// builds one face as tiles in the horizontal xz plane at height py
	private PaintableModelInstance[] buildFaceDepth(int px, int py, int pz, int[][] boardState, boolean facesDown,
			int[][] grid, int faceIndex) {
		// In this method the boardState parameter shadows the field and holds the grid shown on
		// screen, while grid is the untransformed source handed to each tile. Rows advance toward
		// -z and columns toward -x, both at the fixed height py.
		PaintableModelInstance[] rowTiles = new PaintableModelInstance[boardState.length * boardState[0].length];
		int index = 0;
		for (int y = 0; y < boardState.length; y++) {
			for (int x = 0; x < boardState[0].length; x++) {
				Color color = new Color();
				Color.rgb888ToColor(color, boardState[y][x]);

				float h = voxelSize / 2f;
				float f = 1;
				Model model;
				// facesDown true winds the quad to face -y with f = -1; create passes true for the
				// bottom faces.
				if (facesDown) {
					f = -1f;
					model = modelBuilder.createRect(-h, 0, -h, h, 0, -h, h, 0, h, -h, 0, h, 0, 0, 0, (new Material(
							ColorAttribute.createDiffuse(color))), 9);
				} else {
					model = modelBuilder.createRect(-h, 0, -h, -h, 0, h, h, 0, h, h, 0, -h, 0, 0, 0, (new Material(
							ColorAttribute.createDiffuse(color))), 9);
				}
				PaintableModelInstance tile = new PaintableModelInstance(grid, faceIndex, y, x, model, 0, f, 0);
				float z = pz + ((boardState.length - y) * voxelSize);
				float xx = px + ((boardState[0].length - x) * voxelSize);
				tile.transform.setTranslation(xx, py, z);
				rowTiles[index++] = tile;
			}
		}
		allGroups.add(rowTiles);
		return rowTiles;
	}

	private int[][] flipHorizontal(int[][] arr) {
		// Mirrors each row left to right, so [1, 2, 3] becomes [3, 2, 1]. The input must be
		// rectangular and non-empty, and the result is a new array.
		int[][] flipped = new int[arr.length][arr[0].length];
		for (int i = 0; i < arr.length; ++i) {
			for (int j = 0; j < arr[0].length; ++j) {
				flipped[i][j] = arr[i][arr[0].length - 1 - j];
			}
		}
		return flipped;
	}

	private int[][] rotateClockwise(int[][] arr) {
		// Rotates the grid a quarter turn clockwise and swaps its dimensions. For example, [[a, b,
		// c], [d, e, f]] becomes [[d, a], [e, b], [f, c]].
		int rows = arr.length;
		int cols = arr[0].length;
		int[][] rotated = new int[cols][rows];
		for (int i = 0; i < cols; ++i) {
			for (int j = 0; j < rows; ++j) {
				rotated[i][j] = arr[rows - j - 1][i];
			}
		}
		return rotated;
	}

	private int[][] rotateCounterClockwise(int[][] arr) {
		// Rotates the grid a quarter turn counterclockwise. For example, [[a, b, c], [d, e, f]]
		// becomes [[c, f], [b, e], [a, d]].
		int rows = arr.length;
		int cols = arr[0].length;
		int[][] rotated = new int[cols][rows];
		for (int i = 0; i < cols; ++i) {
			for (int j = 0; j < rows; ++j) {
				rotated[i][j] = arr[j][arr[0].length - i - 1];
			}
		}
		return rotated;
	}

	private int[][] transpose(int[][] arr) {
		// Mirrors the grid across its main diagonal. For example, [[a, b, c], [d, e, f]] becomes
		// [[a, d], [b, e], [c, f]].
		int rows = arr.length;
		int cols = arr[0].length;
		int[][] rotated = new int[cols][rows];
		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < cols; ++j) {
				rotated[j][i] = arr[i][j];
			}
		}
		return rotated;
	}

	@Override
	public void render() {
		// A whole layer is skipped when its flag is off. Within a drawn layer, renderVoxels
		// additionally drops tiles that face away from the camera.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glClearColor(Color.SKY.r, Color.SKY.g, Color.SKY.b, 1);
		modelBatch.begin(camera);
		if (layerOneVisible)
			renderLayerOne();
		if (layerTwoVisible)
			renderLayerTwo();
		if (layerThreeVisible)
			renderLayerThree();
		if (layerFourVisible)
			renderLayerFour();
		if (layerFiveVisible)
			renderLayerFive();
		if (layerSixVisible)
			renderLayerSix();
		modelBatch.end();
	}

	private void renderLayerOne() {
		renderVoxels(layerOneBase);
		renderVoxels(layerOneSide);
		renderVoxels(layerOneBack);
		renderVoxels(layerOneFront);
		renderVoxels(layerOneTop);
		renderVoxels(layerOneBottom);
	}

	private void renderLayerTwo() {
		renderVoxels(layerTwoBase);
		renderVoxels(layerTwoSide);
		renderVoxels(layerTwoBack);
		renderVoxels(layerTwoFront);
		renderVoxels(layerTwoTop);
		renderVoxels(layerTwoBottom);
	}

	private void renderLayerThree() {
		renderVoxels(layerThreeBase);
		renderVoxels(layerThreeSide);
		renderVoxels(layerThreeBack);
		renderVoxels(layerThreeFront);
		renderVoxels(layerThreeTop);
		renderVoxels(layerThreeBottom);
	}

	private void renderLayerFour() {
		renderVoxels(layerFourBase);
		renderVoxels(layerFourSide);
		renderVoxels(layerFourBack);
		renderVoxels(layerFourFront);
		renderVoxels(layerFourTop);
		renderVoxels(layerFourBottom);
	}

	private void renderLayerFive() {
		renderVoxels(layerFiveBase);
		renderVoxels(layerFiveSide);
		renderVoxels(layerFiveBack);
		renderVoxels(layerFiveFront);
		renderVoxels(layerFiveTop);
		renderVoxels(layerFiveBottom);
	}

	private void renderLayerSix() {
		renderVoxels(layerSixBase);
		renderVoxels(layerSixSide);
		renderVoxels(layerSixBack);
		renderVoxels(layerSixFront);
		renderVoxels(layerSixTop);
		renderVoxels(layerSixBottom);
	}

	// renderer
	private void renderVoxels(PaintableModelInstance[] voxels) {
		// Only the facing test is applied here, not isEnabled, so hiding a layer from view depends
		// on the layer flags checked in render.
		if (voxels != null) {
			for (int i = 0; i < voxels.length; ++i) {
				if (isFacingCamera(voxels[i])) {
					modelBatch.render(voxels[i]);
				}
			}
		}
	}

	// true when no axis of the tile's normal points the same way as the view direction
	private boolean isFacingCamera(PaintableModelInstance voxel) {
		// The sign of each component of the view direction is compared with the tile's offsets,
		// and a zero component counts as -1. At the start camera the direction is about (0.58,
		// -0.58, -0.58), so the signs are (1, -1, -1): tiles with x offset +1, y offset -1 or z
		// offset -1 are culled, and their opposites are drawn.
		Vector3 camDir = camera.direction;
		float signX = (camDir.x > 0) ? 1f : -1f;
		float signY = (camDir.y > 0) ? 1f : -1f;
		float signZ = (camDir.z > 0) ? 1f : -1f;
		// Each tile has ±1 on one axis and 0 on the other two. Because 0 never equals ±1, only the
		// tile's non-zero axis can cause it to be culled.
		return !(voxel.getOffsetX() == signX || voxel.getOffsetY() == signY || voxel.getOffsetZ() == signZ);
	}

	@Override
	public void dispose() {
		// Each tile was built with its own Model from createRect, so each one is disposed.
		modelBatch.dispose();
		for (PaintableModelInstance[] group : allGroups) {
			for (PaintableModelInstance tile : group) {
				tile.model.dispose();
			}
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// In mode 0 the snapshot is taken before the first paint, so undo returns to the state
		// before the stroke. touchUp discards the snapshot if the stroke changed nothing.
		if (mode == 0) {
			pushHistory();
			paintVoxel(x, y);
		} else if (mode == 1) {
			selectVoxelColor(x, y);
		}
		return true;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// In mode 0 the rest of a drag paints without taking new snapshots, so one drag becomes
		// one undo step.
		if (mode == 2) {
			// The arguments are swapped on purpose. Vertical drag tilts the view about the
			// camera's right axis, and horizontal drag turns it about the up axis.
			rotateCamera(-deltaY, -deltaX);
		} else if (mode == 0) {
			paintVoxel(x, y);
		} else if (mode == 3) {
			panVertical(deltaX, deltaY);
		} else if (mode == 1) {
			selectVoxelColor(x, y);
		}
		return true;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public void setSelectedColor(int i) {
		selectedColor = i;
	}

	public ObservableInt getPalette() {
		// This is the only place palette is created, so selectVoxelColor relies on this method
		// having been called first.
		if (palette == null) {
			palette = new ObservableInt();
		}
		return palette;
	}

	public void pushHistory() {
		// A snapshot equal to the newest entry is not added, so repeated touches on an unchanged
		// layout do not stack identical undo steps.
		if (history.isEmpty()) {
			history.add(boardState.copy());
		} else {
			SkinLayout lastState = (SkinLayout) history.get(history.size() - 1);
			SkinLayout currentState = boardState.copy();
			if (!lastState.matches(currentState)) {
				history.add(currentState);
			}
		}
	}

	public void undo() {
		if (!history.isEmpty()) {
			// The popped snapshot becomes the live layout. applyBoardColors then points every tile
			// at its grids, because the tiles still refer to the arrays of the replaced layout.
			boardState = (SkinLayout) history.remove(history.size() - 1);
			applyBoardColors();
		}
	}

	public void applyBoardColors() {
		// Before create() there are no tiles yet; create() builds them from the current layout.
		if (allGroups == null)
			return;
		// Each group gets the same untransformed grid it received as its source in create. The
		// mirrored and rotated copies were used only to place the tiles, so they are not needed
		// here.
		setVoxelsColors(layerOneBase, boardState.headFront);
		setVoxelsColors(layerTwoBase, boardState.bodyFront);
		setVoxelsColors(layerThreeBase, boardState.armFront);
		setVoxelsColors(layerFourBase, boardState.armFront);
		setVoxelsColors(layerFiveBase, boardState.legFront);
		setVoxelsColors(layerSixBase, boardState.legFront);
		setVoxelsColors(layerOneSide, boardState.headBack);
		setVoxelsColors(layerTwoSide, boardState.bodyBack);
		setVoxelsColors(layerThreeSide, boardState.armBack);
		setVoxelsColors(layerFourSide, boardState.armBack);
		setVoxelsColors(layerFiveSide, boardState.legBack);
		setVoxelsColors(layerSixSide, boardState.legBack);
		setVoxelsColors(layerOneBack, boardState.headLeft);
		setVoxelsColors(layerTwoBack, boardState.bodyLeft);
		setVoxelsColors(layerThreeBack, boardState.armInner);
		setVoxelsColors(layerThreeFront, boardState.armOuter);
		setVoxelsColors(layerFiveBack, boardState.legInner);
		setVoxelsColors(layerFiveFront, boardState.legOuter);
		setVoxelsColors(layerOneFront, boardState.headRight);
		setVoxelsColors(layerTwoFront, boardState.bodyRight);
		setVoxelsColors(layerFourBack, boardState.armInner);
		setVoxelsColors(layerFourFront, boardState.armOuter);
		setVoxelsColors(layerSixBack, boardState.legInner);
		setVoxelsColors(layerSixFront, boardState.legOuter);
		setVoxelsColors(layerOneTop, boardState.headTop);
		setVoxelsColors(layerTwoTop, boardState.bodyTop);
		setVoxelsColors(layerFourTop, boardState.armTop);
		setVoxelsColors(layerThreeTop, boardState.armTop);
		setVoxelsColors(layerSixTop, boardState.legTop);
		setVoxelsColors(layerFiveTop, boardState.legTop);
		setVoxelsColors(layerOneBottom, boardState.headBottom);
		setVoxelsColors(layerTwoBottom, boardState.bodyBottom);
		setVoxelsColors(layerFourBottom, boardState.armBottom);
		setVoxelsColors(layerThreeBottom, boardState.armBottom);
		setVoxelsColors(layerSixBottom, boardState.legBottom);
		setVoxelsColors(layerFiveBottom, boardState.legBottom);

		// Every tile is refreshed, not just those near a change, because every tile may now be
		// reading a different array.
		for (PaintableModelInstance[] gx : allGroups) {
			for (int l = 0; l < gx.length; l++) {
				gx[l].refreshColor();
			}
		}
		Gdx.graphics.requestRendering();
	}

	public void setVoxelsColors(PaintableModelInstance[] layer, int[][] pixel) {
		// Every tile in the group gets the same grid reference, so one paint into that grid
		// affects all of them.
		for (PaintableModelInstance voxel : layer) {
			voxel.setPixels(pixel);
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// This class is last in the multiplexer, so returning true here only marks key events as
		// consumed; nothing further down would receive them.
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// A stroke that changed nothing drops the snapshot its touchDown saved, so it adds no undo step.
		if (mode == 0 && !history.isEmpty() && boardState.matches((SkinLayout) history.get(history.size() - 1))) {
			history.remove(history.size() - 1);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return true;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return true;
	}
}
