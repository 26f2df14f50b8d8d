/*
 * Settings screen for the search range and notification vibration, both kept in ParkingDao. The
 * range is loaded into its field on create and written back only when leaving. The vibrate switch
 * saves each change at once as 1 or 0.
 */
package com.galberix.parkingspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.galberix.parkingspace.data.ParkingDao;

public class SettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener{

    /**
     * Created in onCreate; the back and switch handlers rely on it.
     */
    ParkingDao settingsStore = null; 

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Back is blocked until the range field holds a whole number, and the value is saved before
     * leaving.
     */
    @Override
    public void onBackPressed() {

        EditText rangeView = (EditText)this.findViewById(R.id.txtRange);
        
        // At most nine digits, so the value always parses as an int.
        if(rangeView.getText().toString().matches("\\d{1,9}")){
            settingsStore.setRange(Integer.parseInt(rangeView.getText().toString()));
            super.onBackPressed();
        }else{
            // The back press is swallowed here, so the screen stays open until the field is fixed.
            Toast.makeText(this, "请输入正确的范围值", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);



        settingsStore = new ParkingDao(this);
        EditText txtRange = (EditText)this.findViewById(R.id.txtRange);

        // Shows the stored range, so leaving without edits saves the same value again.
        txtRange.setText(String.valueOf(settingsStore.getRange()));

        Switch schVibrate = (Switch) findViewById(R.id.schVibrate);

        // Vibration is stored as an int flag, where only 1 means on.
        schVibrate.setChecked(settingsStore.getNotificationVibrate() == 1);
        
        schVibrate.setOnCheckedChangeListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean rstValue;

        switch (item.getItemId()) {

            case android.R.id.home:
                // The up button goes through the same range check as the back key instead of
                // finishing directly.
                onBackPressed();
                rstValue = true;
                break;
            default:
                rstValue = super.onOptionsItemSelected(item);
                break;

        }
        return rstValue;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        
        switch(buttonView.getId()){

        case R.id.schVibrate:
            
            settingsStore.setNotificationVibrate(isChecked?1:0);

        break;
        default: 
        break;
        }
        
    }
    


}
