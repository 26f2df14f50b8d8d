/*
 * Shows a purpose's details in a fixed layout: each known key present in the given map fills its
 * label, and each key that is absent hides that label's whole row.
 */
package com.galberix.parkingspace.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galberix.parkingspace.R;
import com.galberix.parkingspace.model.PayMode;
import com.galberix.parkingspace.model.RentPeriod;

import java.util.Map;

public class PurposeInfoFragment extends Fragment {

	private View rootView = null;

	/**
	 * A public no-argument constructor lets the framework recreate the fragment.
	 */
	public PurposeInfoFragment() {
		
	}

	/**
	 * Needs onCreateView to have run, since it searches rootView. "pay" must hold a PayMode and
	 * "rent" a RentPeriod, or the casts throw; rows hidden here are not shown again by a later
	 * call.
	 */
	public void bindPurposeInfo(Map info) {
		if(info.containsKey("distance")){
			((TextView) this.rootView.findViewById(R.id.labDistance))
					.setText(info.get("distance").toString());
		} else {
			this.rootView.findViewById(R.id.trDistance).setVisibility(View.GONE);
		}
		if(info.containsKey("time")){
			((TextView) this.rootView.findViewById(R.id.labClock))
					.setText(info.get("time").toString());
		} else {
			this.rootView.findViewById(R.id.trClock).setVisibility(View.GONE);
		}
		if(info.containsKey("pay")){
			((TextView) this.rootView.findViewById(R.id.labPayType))
					.setText(PayMode.labelOf((PayMode)info.get("pay")));
		} else {
			this.rootView.findViewById(R.id.trPayType).setVisibility(View.GONE);
		}
		if(info.containsKey("price")){
			((TextView) this.rootView.findViewById(R.id.labPrice))
					.setText("起价  " + info.get("price").toString());
		} else {
			this.rootView.findViewById(R.id.trPrice).setVisibility(View.GONE);
		}
		if(info.containsKey("rent")){
			((TextView) this.rootView.findViewById(R.id.labRentType))
					.setText(RentPeriod.labelOf((RentPeriod)info.get("rent")));
		} else {
			this.rootView.findViewById(R.id.trRentType).setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_purpose_info, container,
				false);

		return rootView;
	}
}
