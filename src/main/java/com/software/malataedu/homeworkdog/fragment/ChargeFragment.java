package com.software.malataedu.homeworkdog.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the top-up methods from the dadou_charge_ways string array. A click on an item is handled
 * by ChargeItemClickListener.
 */
public class ChargeFragment extends ListFragment {

	Activity activity;
	private Context context;
	List chargeWays;

	public static ChargeFragment newInstance() {
		ChargeFragment f = new ChargeFragment();
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The context must be stored here, because onCreate reads the resources through it and
		// would fail without it.
		this.activity = activity;
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		chargeWays = Arrays.asList(context.getResources().getStringArray(R.array.dadou_charge_ways));
		setListAdapter(new ChargeWayAdapter(chargeWays));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
        // A cache color hint of 0 keeps the rows from flashing a solid color while scrolling.
        // Setting the divider to null afterwards removes the line, but the 4-pixel height set
        // before it still applies as a gap.
        getListView().setCacheColorHint(0);
		getListView().setDividerHeight(4);
        getListView().setDivider(null);
        getListView().setSelector(new ColorDrawable());
	}

	@Override
	public void onResume() {
		super.onResume();

        // The listener is set on each resume, and because a ListView holds only one listener,
        // setting it again replaces the old one.
        getListView().setOnItemClickListener(new ChargeItemClickListener(this));
	}

	private final class ChargeWayAdapter extends ArrayAdapter {
		private List ways;

		public ChargeWayAdapter(List ways) {
			super(activity, 0, ways);
			this.ways = ways;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position and convertView is never reused. The flag
			// view is looked up, but its result is discarded.
			View rowView = LayoutInflater.from(context).inflate(R.layout.layout_dadou_charge_item, null);
			TextView textView = (TextView)rowView.findViewById(R.id.textview);
			rowView.findViewById(R.id.textview_flag);

			textView.setText((CharSequence)ways.get(position));
			
			return rowView;
		}
		
	}
}
