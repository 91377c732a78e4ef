/*
 * Hosts a drawing screen. It builds a PaintView over a screen-sized bitmap and wires spinners, a
 * toggle and buttons to it. The listener classes in this package read the static size, color and
 * pen-type tables and the package-visible paintView field, so each spinner position indexes the
 * table shown in the same order. Undo, redo and clear go through onClick, which calls the paint
 * view and then resyncs the history buttons from canUndo and canRedo. Edits reported by the view
 * go the other way, through enableUndo and disableRedo. Loading picks an image and scales it in
 * onActivityResult; saving asks in a dialog whose listener writes the PNG.
 */
package com.dalnebex.paintview.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.dalnebex.paintview.bitmap.PaintColors;
import com.dalnebex.paintview.view.PaintView;
import com.software.malataedu.homeworkdog.R;

public class GameSurfaceViewActivity extends Activity implements android.view.View.OnClickListener
{
	/**
	 * Labels for the pen spinner; their order must match penTypes, which PenTypeListener indexes
	 * by the same position.
	 */
	private static final String[] toolNames = {"PLAIN_PEN", "ERASER", "BLUR"};
	static final int[] penTypes = {1, 2, 3};
	
	// 画笔尺寸
	static final Integer[] brushSizes = {1, 5, 10, 15, 20, 30};
	// 颜色名
	private static final String[] colorNames = {"Color 1", "Color 2", "Color 3", "Color 4", "Color 5", "Color 6", "Color 7", "Color 8"};
	// 颜色
	static final Integer[] colors = { 
		PaintColors.teal, PaintColors.steelBlue,PaintColors.plum, PaintColors.taupe,
		PaintColors.charcoal, PaintColors.lightGray, PaintColors.orange, PaintColors.leafGreen };
	
	                                         
     LinearLayout canvasContainer = null;
     private Button undoButton = null;
     private Button redoButton = null;
     private Button clearButton = null;
     private Spinner penSpinner = null; 
     private Spinner sizeSpinner = null; 
     private Spinner colorSpinner = null; 
     private ToggleButton fillToggle = null;
     private Button loadButton = null;
     private Button saveButton = null;
     /**
      * Package-visible because the listener classes here call into it directly; it stays null
      * until onCreate runs.
      */
     PaintView paintView = null;
     
     // 每种画笔类型
	 AdapterView.OnItemSelectedListener penListener = new PenTypeListener(this);
	// 每种画笔尺寸
	 AdapterView.OnItemSelectedListener sizeListener= new BrushSizeListener(this);
	// 每种颜色
	 AdapterView.OnItemSelectedListener colorListener= new ColorListener(this);
	 // toggle转换listener
	 CompoundButton.OnCheckedChangeListener toggleListener = new ToggleListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint);
        
		canvasContainer = (LinearLayout)findViewById(R.id.paint_canvas);
        // The PaintView is built in code and added to the container, so the layout only holds the
        // container.
        // The view draws into a bitmap of the screen's size and takes strokes only once enabled.
        paintView = new PaintView(this, Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888));
        paintView.enableDrawing();
        canvasContainer.addView(paintView);
        paintView.setBackgroundResource(R.drawable.adoptions);
        // Edits reported by the view reach PaintStateListener, which enables undo and disables
        // redo on this activity.
        paintView.setEditListener(new PaintStateListener(this));
        // create affordances
        undoButton = (Button)findViewById(R.id.paint_undo);
        // Both history buttons start disabled because a fresh canvas has nothing to undo or redo;
        // updateButtons and the edit listener enable them later.
        undoButton.setEnabled(false);
        redoButton = (Button)findViewById(R.id.paint_redo);
        redoButton.setEnabled(false);
        clearButton = (Button)findViewById(R.id.paint_clear);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // spinners
        penSpinner = (Spinner)findViewById(R.id.paint_pen);
        sizeSpinner = (Spinner)findViewById(R.id.paint_size);
        colorSpinner = (Spinner)findViewById(R.id.paint_color);
        // toggle
        fillToggle = (ToggleButton)findViewById(R.id.paint_fill);
        // The listener is attached before setChecked so that, if the call changes the state, the
        // paint view gets setSmooth(true) at once.
        fillToggle.setOnCheckedChangeListener(toggleListener);
        fillToggle.setChecked(true);
        fillToggle.setText("\u0532\ufffd\ufffd");
        fillToggle.setTextOn("\u0532\ufffd\ufffd");
        fillToggle.setTextOff("\ufffd\ufffd\u0532\ufffd\ufffd");
        // file i/o
        loadButton = (Button)findViewById(R.id.paint_load);
        loadButton.setOnClickListener(this);
        saveButton = (Button)findViewById(R.id.paint_save);
        saveButton.setOnClickListener(this);
        // Each spinner shows the table its listener reads, so positions line up: picking 15 in the
        // size list is position 3, and BrushSizeListener looks up brushSizes[3], which is 15.
        ArrayAdapter<Integer> sizeAdapter = new ArrayAdapter<Integer>(this,
                android.R.layout.simple_spinner_dropdown_item, brushSizes);
        sizeSpinner.setAdapter(sizeAdapter);
        sizeSpinner.setOnItemSelectedListener(sizeListener);
        ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(this, 
        		android.R.layout.simple_spinner_dropdown_item, colorNames);
        colorSpinner.setAdapter(colorAdapter);
        colorSpinner.setOnItemSelectedListener(colorListener);
        // Starts the color list on its third entry, so colors[2] is the initial choice once the
        // spinner reports the selection.
        colorSpinner.setSelection(2);
        ArrayAdapter<String> penAdapter = new ArrayAdapter<String>(this, 
        		android.R.layout.simple_spinner_dropdown_item, toolNames);
        penSpinner.setAdapter(penAdapter);
        penSpinner.setOnItemSelectedListener(penListener);
	}
	
    /**
     * Enables undo button.
     */
    final void enableUndo() {
        undoButton.setEnabled(true);
    }

    /**
     * Disables redo button.
     */
    final  void disableRedo() {
        redoButton.setEnabled(false);
    }

    @Override
    public  void onClick(final View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.paint_undo: undo();break;
            case R.id.paint_redo: redo();break;
            case R.id.paint_clear: clear();break;
            case R.id.paint_load: load();break;
            case R.id.paint_save: save();break;
            default: return;
        }
    }
    
    
    private void undo() {
        paintView.undo();
        updateButtons();
    }

    private void redo() {
        paintView.redo();
        updateButtons();
    }

    private void clear() {
        paintView.clear();
        updateButtons();
    }
    private void load() {
		refreshMedia();
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1 is the value onActivityResult handles in its case 1; the chooser offers
		// any image content.
		startActivityForResult(intent, 1);

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
        try
		{
        	switch(requestCode){
        	case 1: 
        		
	        		// A pick that delivers no data breaks out of the switch and still reaches the
	        		// super call below.
	        		if(data==null) break;
	        			Uri uri = data.getData();	        			

	        			ContentResolver cr = this.getContentResolver();	        			    					
	        			BitmapFactory.Options outOpt = new BitmapFactory.Options();
	      			    // 首先只加载图片长宽！
	      			    outOpt.inJustDecodeBounds = true;
	      			    // With inJustDecodeBounds set, decodeStream reads only the size into
	      			    // outWidth and outHeight and returns no pixels; this stream is consumed,
	      			    // so a second one is opened for the real decode.
	      			    BitmapFactory.decodeStream(cr.openInputStream(uri),null,outOpt);		 

	      			    // Each ratio is image size over view size rounded up, e.g. a 2000x1500
	      			    // image on an 800x600 view gives ceil(2.5) = 3 for both.
	      			    int widthScale = (int)Math.ceil(outOpt.outWidth/(float)paintView.getWidth());
	      			    int heightScale = (int)Math.ceil(outOpt.outHeight/(float)paintView.getHeight());		  
	      			 
	      			    // Sampling happens only when both sides exceed the view, and then the
	      			    // larger ratio is used; in the example the ratios tie and heightScale, 3,
	      			    // is chosen, while a 2000x500 image gives 3 and 1 and is decoded at full
	      			    // size.
	      			    if (widthScale > 1 && heightScale > 1 ){
		      			    if( widthScale > heightScale){
			      			    // 缩放与宽相适应
			      			    outOpt.inSampleSize = widthScale;
		      			    }else{
		      			    	// 缩放与高相适应 
			      			    outOpt.inSampleSize = heightScale;
		      			    }
		     			}
	      			    // 设为false后再进行加载
	      			    outOpt.inJustDecodeBounds = false;
	     			    Bitmap sscaleBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri),null,outOpt);

	       			    paintView.loadBitmap(sscaleBitmap);
	       			    paintView.resetToDefaults();
		                updateButtons();
	       			    
		     			   if (sscaleBitmap != null){
		    	                if (!sscaleBitmap.isRecycled()){
		    	                	sscaleBitmap.recycle();
		    	                }	    			    	
		     			   }
        	}
		}
		catch (Exception e)
		{
	        // Any failure opening or decoding the stream ends here silently, and the super call is
	        // skipped.
	        return;
		}

		super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Only asks for confirmation; the file is written by SaveDialogListener when ok is pressed,
     * and cancel just closes the dialog.
     */
    private void save() {
    	// createdialog
		 new AlertDialog.Builder(GameSurfaceViewActivity.this)
		 .setTitle("\ufffd\ufffd\ufffd\ufffd\u037c\u01ac")
		 .setMessage("savebitmap.png")
		 .setPositiveButton("ok",new SaveDialogListener(GameSurfaceViewActivity.this))
		 .setNegativeButton("cancle",null)
		 .create()
		  .show();
    }
    
    /**
     * Used before the picker opens and after a save, so a just-written savebitmap.png can appear
     * among the images offered.
     */
    final void refreshMedia(){
    	// 刷新媒体
		IntentFilter iFilter=new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
		iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		iFilter.addDataScheme("file");
		// Broadcasts ACTION_MEDIA_MOUNTED for the external storage root, asking for a rescan so a
		// newly saved PNG can be found.
		// Platforms that protect this broadcast refuse it, and no rescan is requested there.
		try {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath())));
		} catch (SecurityException e) {
			// Not permitted on this platform.
		}
    }
    
    
    /**
     * Sets both history buttons from the view's current state; unlike PaintStateListener, which
     * only enables undo and disables redo, this can also disable undo or enable redo, as needed
     * after undo, redo, clear or a load.
     */
    private void updateButtons() {
        if (paintView.canUndo()) {
            enableUndo();
        } else {
            undoButton.setEnabled(false);
        }

        if (paintView.canRedo()) {
            redoButton.setEnabled(true);
        } else {
           disableRedo();
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
		// Every menu item is reported as handled, and none triggers an action.
		default:
			return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_paint, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
}
