package com.dalnebex.paintview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalnebex.paintview.bitmap.BitmapCopy;
import com.dalnebex.paintview.brush.EraserBrush;
import com.dalnebex.paintview.brush.SmoothBrush;
import com.dalnebex.paintview.interfaces.Brush;
import com.dalnebex.paintview.interfaces.EditListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A view on which freehand drawing can take place.
 */
public class PaintView extends View {

  // Default brush settings
  //@formatter:off
	/** Enables drawing 
	 * @see #isDrawingEnabled() 
	 * @see #enableDrawing()*/
	private boolean drawingEnabled=false;

	// Set once the first size change has bound the canvas
	boolean sizeInitialized=false;

  private UndoStack undoStack = null;
  private Canvas bufferCanvas = null;
  private Paint paint;
  private Brush brush = null;
  private float lastX;
  private float lastY;
  private float anchorX;
  private float anchorY;
  // Tool: 1 = smooth brush, 2 = eraser
  private int tool = 1;
  private int color = Color.GREEN;
  private int strokeWidth = 1;
  private boolean smooth = true;
  
  /*
   * Current dirty rectangle. Holds the area around the latest stroke segment
   * that is invalidated for the next draw pass.
   */
  private final Rect dirtyRect = new Rect();

  /*
   * Padding around touch points used for the dirty rectangle; derived from
   * the stroke width.
   */
  private int halfWidth = 10;

	/** Drawing bitmap */
  private Bitmap bitmap = null;

  /** View dimensions */
  private int viewWidth = 0;
  private int viewHeight = 0;

  //@formatter:on

  private Bitmap baseBitmap = null;
  private EditListener listener = null;

  /** Set when the last stroke has been finished. */
  private boolean strokeFinished = false;

  private int undoLimit = 20;

  /**
   * Creates an instance of PaintView that provides a canvas area on which
   * freehand drawing can take place.
   * 
   * @param context
   *          Context in which this view is instantiated
   */
  public PaintView(Context context) {
    // Only this constructor sets the stroke width to 10; the defaults here are applied before
    // initialize() builds the first brush.
    super(context);
    tool = 1;
    setStrokeWidth(10);
    color = Color.GREEN;

    initialize();
  }

  /**
   * Creates a new instance of PaintView with an attached bitmap.
   * 
   * @param context
   *          the context in which the view will be used
   * @param b
   *          the initial bitmap
   */
  public PaintView(Context context, Bitmap b) {
    this(context, null, 0);
    if (b != null) {
      bitmap = b;
      baseBitmap = BitmapCopy.copyBitmap(b);
    }
  }

  /**
   * 
   * Gets the state of the drawingEnabled flag.
   * <p>
   * User interaction drawing is blocked when the drawing flag is disabled.
   * 
   * @return true if stroke operations are allowed by the UI
   */
  public final boolean isDrawingEnabled() {
    return drawingEnabled;
  }

  /**
   * Enables the drawing state so that drawing functionality is enabled.
   */
  public final void enableDrawing() {
    drawingEnabled = true;
  }

  public PaintView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PaintView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  /**
   * Initializes mutable resources for the drawing canvas.
   */
  private void initialize() {
    // The buffer canvas has no bitmap until bindCanvas or ACTION_DOWN binds one.
    bufferCanvas = new Canvas();
    
    // Create a paint object for the drawing canvas with dithering enabled
    paint = new Paint(Paint.DITHER_FLAG);
    
    undoStack = new UndoStack(this, undoLimit);

    // Set default brush
    tool = 1;
    
    createBrush();
  }

  /**
   * Sets the listener that is notified when a stroke is added to the undo
   * stack.
   * 
   * @param listener
   *          the edit listener
   */
  public final void setEditListener(EditListener listener) {
    this.listener = listener;
  }
  
  /**
   * Assigns the Canvas object a bitmap from which drawing can take place.
   */
  private void bindCanvas() {
    bufferCanvas.setBitmap(bitmap);
  }

  /**
   * Replaces the drawing bitmap with a copy of the given bitmap and binds the
   * canvas to it.
   */
  private void restoreBitmap(Bitmap source) {
    if (source != null) {
      recycleBitmap();
      bitmap = BitmapCopy.copyBitmap(source);
      if (bitmap != null && bufferCanvas != null) {
        bufferCanvas.setBitmap(bitmap);
        invalidate();
      }
    }
  }

  /**
   * Releases the base bitmap if it isn't null.
   */
  private void recycleBaseBitmap() {
    // Recycle the base bitmap to cleanup allocated memory.
    if (baseBitmap != null && !baseBitmap.isRecycled()) {
      baseBitmap.recycle();
      baseBitmap = null;
    }
  }

  /**
   * Recycles the current session's primary bitmap.
   * <p>
   * This allows the bitmap to free its memory allocation immediately and not
   * wait for the garbage collector.
   */
  private void recycleBitmap() {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
      bitmap = null;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The bitmap holds every finished stroke. While a stroke is in progress, the brush is painted
    // over it only on the view's canvas, so the live stroke reaches the bitmap only at ACTION_UP.
    canvas.drawBitmap(bitmap, 0, 0, paint);
    if (!strokeFinished) {
      // The eraser draws directly onto the buffer canvas instead
      if (tool != 2) {
        brush.draw(canvas);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Discard events if drawing is disabled
    if (!drawingEnabled) {
      // Returning false leaves the event unconsumed, so after an unhandled ACTION_DOWN no further
      // events of that gesture reach this view.
      return false;
    }

    // Record location of the touched pixel
    float x = event.getX();
    float y = event.getY();

    // Reset stroke state
    strokeFinished = false;

    // Respond to the action taken by the user
    switch (event.getAction()) {
    // The canvas is rebound on every new stroke because loadBitmap and restoreBitmap can replace
    // the bitmap.
    case MotionEvent.ACTION_DOWN:
      // Load drawing surface
      bufferCanvas.setBitmap(bitmap);

      // A fresh brush per stroke picks up the current tool, width, color and smooth settings.
      // Earlier brush objects stay alive as entries in the undo stack.
      createBrush();
      // Record coordinate — it represents the first anchor position
      lastX = x;
      lastY = y;

      // Begin drawing
      brush.start(x, y);

      // Restrict drawable area
      int left = (int) x - halfWidth;
      // The dirty area is a square of side 2 * halfWidth around the touch point; for example x =
      // 100 with halfWidth 9 gives 91 to 109.
      int top = (int) y - halfWidth;
      int right = (int) x + halfWidth;
      int bottom = (int) y + halfWidth;
      dirtyRect.set(left, top, right, bottom);

      // Starting a new stroke discards redo history, because push itself does not clear it.
      undoStack.clearRedo();
      if (this.listener != null) {
        EditListener currentListener = this.listener;
      }

      // Record second anchor point
      anchorX = x;
      // The anchor is the midpoint between the last two accepted touch points. A stroke starts
      // with the anchor on the down point.
      anchorY = y;
      invalidate();
      break;

    case MotionEvent.ACTION_MOVE:
      // Calculate the dirty rectangle that represents drawable area
      float prevX = lastX;
      float prevY = lastY;

      // Ignore movements smaller than 4 pixels in both directions.
      final float dX = Math.abs(x - prevX);
      final float dY = Math.abs(y - prevY);
      // lastX and lastY change only when this test passes, so small moves add up until one axis
      // reaches 4 pixels.
      if (dX >= 4 || dY >= 4) {
        // -- calculate the valid dirty rectangle
        float cX = anchorX;
        // The region starts from the previous anchor, which is where the last repainted segment
        // ended.
        float cY = anchorY;

        // Calculate the invalidated region
        left = (int) cX - halfWidth;
        top = (int) cY - halfWidth;
        right = (int) cX + halfWidth;
        bottom = (int) cY + halfWidth;

        // Calculate a new anchor point between the previous point and the
        // current point.
        cX = anchorX = (x + prevX) / 2;
        // For example, a previous point (10, 10) and a current point (20, 14) give a new anchor of
        // (15, 12).
        cY = anchorY = (y + prevY) / 2;

        // Add a point to the brush
        brush.move(x, y);

        // Add lines from the current point to the anchor point:
        // Old touchpoint to new anchor point
        left = Math.min(left, (int) prevX - halfWidth);
        // The region grows to cover the old anchor, the previous point and the new anchor, so the
        // whole curved segment is repainted.
        top = Math.min(top, (int) prevY - halfWidth);
        right = Math.max(right, (int) prevX + halfWidth);
        bottom = Math.max(bottom, (int) prevY + halfWidth);

        // New anchor to new touchpoint
        left = Math.min(left, (int) cX - halfWidth);
        top = Math.min(top, (int) cY - halfWidth);
        right = Math.max(right, (int) cX + halfWidth);
        bottom = Math.max(bottom, (int) cY + halfWidth);

        // New validated rectangle
        dirtyRect.set(left, top, right, bottom);

        // Effective touchpoint
        lastX = x;
        lastY = y;

        if (tool == 2) {
          // onDraw skips the brush for the eraser, so its strokes become visible only by being
          // drawn into the bitmap here.
          brush.draw(bufferCanvas);
        }

        // Only the region around the new segment is redrawn, not the whole view.
        invalidate(dirtyRect);
      }
      break;

    // Other actions, such as ACTION_CANCEL, are consumed without saving or drawing the stroke.
    case MotionEvent.ACTION_UP:
      // Save the stroke and reset the stroke buffer
      if (brush.isDrawn()) {
        // Only strokes that report isDrawn are recorded, so an empty stroke leaves the undo
        // history unchanged. The stack keeps this same brush object, so lineTo below still adds
        // to the stroke that undo replays.
        undoStack.push(brush);
        if (this.listener != null) {
          this.listener.onPaintChanged();
        }
      }
      brush.lineTo(x, y);
      brush.draw(bufferCanvas);
      invalidate();
      // Once this is set, onDraw stops painting the brush on top, so the stroke just drawn into
      // the bitmap is not shown twice.
      strokeFinished = true;
      break;
    }

    // Events have been consumed
    return true;
  }
  
  /**
   * Creates the appropriate brush type based on the user selection.
   * <p>
   * Brush type and settings are applied globally.
   */
  private void createBrush() {
    // Settings are read only here, so changes to tool, color, width or smoothness take effect at
    // the next ACTION_DOWN. Tool values other than 1 and 2 get the smooth brush.
    switch (tool) {
    case 1:
      brush = new SmoothBrush(strokeWidth, color, Paint.Style.STROKE, smooth);
      break;
    case 2:
      brush = new EraserBrush(strokeWidth);
      break;
    default:
      // Default to 'Smooth'
      brush = new SmoothBrush(strokeWidth, color, Paint.Style.STROKE, smooth);
      break;
    }
  }

  /**
   * On the first size change the view dimensions are recorded and the canvas
   * is bound to the current bitmap.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Only the first size change is recorded; later resizes keep the old viewWidth, viewHeight and
    // bitmap.
    if (!sizeInitialized) {
      viewWidth = w;
      viewHeight = h;

      // Bind the canvas to the current bitmap.
      bindCanvas();
      sizeInitialized = true;
    }
  }

  /**
   * This method loads a bitmap into the view and discards any previously loaded
   * or created bitmap. The loaded bitmap is drawn onto a new bitmap of the
   * view's size; it is scaled down in any dimension larger than the view.
   * <p>
   * The base bitmap is used for undo/redo operations that compute the active
   * bitmap from a base image with committed changes applied.
   * <p>
   * <strong>Note:</strong> If the method is called with a null argument the
   * view is left without a bitmap.
   * 
   * @param b
   *          loaded bitmap; it is recycled by this method
   */
  public final void loadBitmap(Bitmap b) {
    if (b != null) {
      // Free existing bitmaps
      recycleBitmap();
      recycleBaseBitmap();    
    }

    // Create a new bitmap to fit the dimensions of the current view.
    final int viewWidth = this.getWidth();
    // The current view size is used, so this must run after layout. Bitmap.createBitmap rejects a
    // zero width or height.
    final int viewHeight = this.getHeight();
    int srcWidth = 0;
    int srcHeight = 0;

    // A valid bitmap will be returned here if one was successfully loaded.
    Bitmap newImage = null;

    if (b != null) {
      srcWidth = b.getWidth();
      srcHeight = b.getHeight();

      // Create the bitmap to scale
      newImage = Bitmap.createBitmap(viewWidth, viewHeight,
          Bitmap.Config.ARGB_8888);
    }

    // Check to make sure that a bitmap was actually loaded before continuing.
    if (newImage != null) {

      Canvas cv = new Canvas(newImage);
      Rect dstRect = new Rect();
      Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);

      // ----- scale to fit the view -----
      if (srcWidth <= viewWidth && srcHeight <= viewHeight) {
        // The image is smaller so don't scale; this will position the image in
        // the top-left corner of the canvas.
        dstRect.set(srcRect);
      } else if (srcHeight > viewHeight && srcWidth <= viewWidth) {
        // The image is taller than the canvas: fit its height to the view.
        dstRect.set(0, 0, srcWidth, viewHeight);
      } else if (srcHeight <= viewHeight && srcWidth > viewWidth) {
        // The image is wider than the canvas: fit its width to the view.
        dstRect.set(0, 0, viewWidth, srcHeight);
      } else if (srcHeight > viewHeight && srcWidth > viewWidth) {
        // The image is wider and taller than the canvas: fit both dimensions.
        dstRect.set(0, 0, viewWidth, viewHeight);
      }

      // Draw the source bitmap into the destination rectangle
      cv.drawBitmap(b, srcRect, dstRect, null);
    }

    // The buffer canvas is not rebound here; the next ACTION_DOWN binds it to this bitmap.
    bitmap = newImage;

    // Now create the base bitmap
    // Note: null is acceptable; see copyBitmap method for
    // documented behavior
    baseBitmap = BitmapCopy.copyBitmap(bitmap);

    // Release the source bitmap
    if (b != null && !b.isRecycled()) {
      // The caller's bitmap is recycled, so the caller must not use it after this call.
      b.recycle();
    }

    // Update the view to display the new bitmap
    invalidate();
  }

  /**
   * This method takes a snapshot of the view via its drawing cache and returns
   * a copy of it.
   * 
   * @return a copy of the current canvas
   */
  public final Bitmap captureBitmap() {
    setDrawingCacheEnabled(true);

    // force drawing cache to be fully created
    buildDrawingCache(true);

    Bitmap cacheBitmap = getDrawingCache(true);
    // The cache bitmap is copied before the cache is disabled, so the returned bitmap does not
    // depend on the drawing cache.
    Bitmap bitmap = BitmapCopy.copyBitmap(cacheBitmap);

    if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
      cacheBitmap.recycle();
    }

    // Disable drawing cache after copy
    setDrawingCacheEnabled(false);

    // Return the cached bitmap.
    return bitmap;
  }

  /**
   * Assigns the tool setting for the current paint stroke.
   * 
   * @param toolID
   *          tool constant (1 = smooth brush, 2 = eraser)
   */
  public final void setTool(int toolID) {
    tool = toolID;
  }

  /**
   * Assigns the stroke width for the current tool.
   * <p>
   * <strong>Note:</strong> the stroke width is applied to all strokes rendered
   * thereafter.
   * 
   * @param strokeWidth
   *          an integer representing stroke width
   */
  public final void setStrokeWidth(int strokeWidth) {
    this.strokeWidth = strokeWidth;
    // halfWidth is one less than the stroke width and never below 1. For example, width 10 gives
    // 9, and widths 1 or 0 give 1.
    this.halfWidth = Math.max(1, this.strokeWidth - 1);
  }

  /**
   * Sets the stroke color for the current tool.
   * <p>
   * <strong>Note:</strong> the color is applied to all strokes rendered
   * thereafter.
   * 
   * @param color
   *          a numeric representation of the color
   * 
   */
  public final void setColor(int color) {
    this.color = color;
  }

  /**
   * Assigns the smoothness setting passed to the smooth brush.
   * <p>
   * <strong>Note:</strong> the setting is applied to all strokes rendered
   * thereafter.
   * 
   * @param smooth
   *          a boolean value corresponding to the "smooth" brush setting.
   */
  public final void setSmooth(boolean smooth) {
    this.smooth = smooth;
  }

  /**
   * Clears all strokes and resets the canvas back to a blank state.
   */
  public final void clear() {
    // Afterwards bitmap is a blank bitmap of the view's size, once the view has been sized, and
    // the canvas is bound to it.
    recycleBitmap();

    recycleBaseBitmap();
    undoStack.clear();

    int w = viewWidth;
    int h = viewHeight;
    if (w > 0 && h > 0) {
      bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      baseBitmap = BitmapCopy.copyBitmap(bitmap);
    }
    bindCanvas();
    invalidate();
  }

  /**
   * Resets the tool, stroke width and color to their defaults and clears the
   * undo history.
   */
  public final void resetToDefaults() {
    tool = 1;
    // The width resets to 1 here, not to the constructor's 10. Tool and color take effect on the
    // next stroke.
    setStrokeWidth(1);
    color = Color.GREEN;

    // Strokes already drawn stay in the bitmap, but they can no longer be undone.
    undoStack.clear();
  }

  /**
   * Undoes the last stroke if possible.
   */
  public final void undo() {
    if (undoStack != null && undoStack.canUndo()) {
      undoStack.undo();
    }
  }

  /**
   * Redoes the last undone stroke if possible.
   */
  public final void redo() {
    if (undoStack != null && undoStack.canRedo()) {
      undoStack.redo();
    }
  }

  public final boolean canUndo() {
    return undoStack.canUndo();
  }

  public final boolean canRedo() {
    return undoStack.canRedo();
  }

  // *****************************************************************************//
  // Inner class definition for implementing undo and redo functionality.

  private final class UndoStack {

    /**
     * The stack holds at most limit undoable strokes; a limit of 0 or less means no cap. Strokes
     * pushed past the limit move to committedStrokes, which cannot be undone but are replayed on
     * every redraw. With limit 20, the 21st push commits the first stroke.
     */
    private int limit = 0;
    private PaintView view = null;

    // Strokes that have been drawn to the canvas
    private ArrayList strokes = new ArrayList();

    // Buffer of strokes cleared from the canvas.
    private ArrayList redoStrokes = new ArrayList();

    // Oldest strokes pushed out of the undo stack; they are always redrawn
    // beneath the working stroke set.
    private ArrayList committedStrokes = new ArrayList();

    /**
     * Creates an instance of the undo stack.
     * 
     * @param view
     *          the view which is associated with the instantiating activity
     * @param limit
     *          the maximum number of undoable strokes to keep
     */
    public UndoStack(PaintView view, int limit) {
      this.view = view;
      this.limit = limit;
    }

    /**
     * Adds a brush stroke to the stack.
     * <p>
     * Note: The caller of this method is responsible for clearing out the redo
     * stack.
     * 
     * @param stroke
     *          the brush stroke to be undone. This stroke represents the top of
     *          the stack.
     */
    public final void push(Brush stroke) {
      // A null stroke is ignored and leaves the stack unchanged.
      if (stroke == null) {
        return;
      }
      // Determine if current stack had been previously 'full'
      if (strokes.size() == limit && limit > 0) {
        // Move the oldest stroke to the committed strokes
        Brush s = (Brush) strokes.get(0);
        committedStrokes.add(s);
        strokes.remove(0);
      }
      // Add a new stroke
      strokes.add(stroke);
    }

    /**
     * Clears the stacks, thus destroying any committed stroke data.
     */
    public final void clear() {
      redoStrokes.clear();
      strokes.clear();
      committedStrokes.clear();
    }

    /**
     * Restores the previous state of the bitmap.
     * <p>
     * If the stack contains no new strokes behaves as a no-op.
     */
    public final void undo() {
      // Return if no new strokes should be drawn
      if (!canUndo()) {
        return;
      }

      // Verify the state of the view
      if (this.view == null) {
        return;
      }

      // Pop last brush from the stack; pick strokes that are still in valid set
      // and draw those
      Brush lastStroke = (Brush) strokes.get(strokes.size() - 1);
      // The undone stroke goes to the redo list so that redo can put it back in the same order.
      redoStrokes.add(lastStroke);
      strokes.remove(strokes.size() - 1);

      Brush stroke = null;

      // Reset the cache from the base bitmap if there is one
      if (baseBitmap != null) {
        // The image is rebuilt from the base bitmap by replaying committed strokes and then active
        // strokes in the order they were pushed. Later strokes, including eraser strokes, must
        // draw over earlier ones.
        view.restoreBitmap(view.baseBitmap);
      } else {
        int w = view.viewWidth;
        int h = view.viewHeight;
        view.bindCanvas();
      }

      Canvas buffer = view.bufferCanvas;

      // Perform a drawing pass with committed drawing strokes first
      Iterator it = committedStrokes.iterator();
      while (it.hasNext()) {
        stroke = (Brush) it.next();
        stroke.draw(buffer);
      }

      // Perform a drawing pass with active strokes
      it = strokes.iterator();
      while (it.hasNext()) {
        stroke = (Brush) it.next();
        stroke.draw(buffer);
      }

      view.invalidate();
    }

    /**
     * Restores a previously undone stroke, then redraws the canvas.
     */
    public final void redo() {
      // Move the last undone stroke back onto the stack
      if (canRedo() && this.view != null) {
        // Redo replays the full stroke set in the same way undo does.
        Brush lastStroke = (Brush) redoStrokes.get(redoStrokes.size() - 1);
        this.strokes.add(lastStroke);
        redoStrokes.remove(redoStrokes.size() - 1);
      }

      Brush stroke = null;

      // Reset the cache from the base bitmap if there is one
      if (baseBitmap != null) {
        view.restoreBitmap(view.baseBitmap);
      } else {
        int w = view.viewWidth;
        int h = view.viewHeight;
        view.bindCanvas();
      }

      Canvas buffer = view.bufferCanvas;

      // Perform a drawing pass with committed drawing strokes first
      Iterator it = committedStrokes.iterator();
      while (it.hasNext()) {
        stroke = (Brush) it.next();
        stroke.draw(buffer);
      }

      // Perform a drawing pass with active strokes
      it = strokes.iterator();
      while (it.hasNext()) {
        stroke = (Brush) it.next();
        stroke.draw(buffer);
      }

      view.invalidate();
    }

    // ---------- MISC. SUPPORT METHODS ----------

    /**
     * States whether or not a previous brush stroke operation exists that can
     * be "undone".
     * 
     * @return true if there is an active brush stroke on the stack
     */
    public final boolean canUndo() {
      return (this.strokes.size() > 0);
    }

    /**
     * States whether or not a brush stroke operation exists that can be
     * "redone".
     * 
     * @return true if there are previously-drawn strokes in the undo buffer
     */
    public final boolean canRedo() {
      return (this.redoStrokes.size() > 0);
    }

    /**
     * Clears the redo stroke set. This should be done after a new brush stroke
     * that represents a divergent change after one or more undo operations; the
     * can-redo flag should flip to false after this call.
     */
    public final void clearRedo() {
      // ACTION_DOWN calls this before each new stroke, so a new change after an undo makes canRedo
      // false.
      redoStrokes.clear();
    }

    // -------- OVERRIDDEN METHODS ----------
    /**
     * For debugging purposes this will return a string representation of the
     * class's internal state.
     */
    @Override
    public final String toString() {
      return "canUndo" + canUndo();
    }

  }

}
