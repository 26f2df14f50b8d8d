package com.galberix.parkingspace;

import static org.junit.Assert.*;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.txtKeyword));
    }
    @Test
    public void publish() {
        Intent i = new Intent().putExtra("type", 1);
        PurposePublishActivity a = Robolectric.buildActivity(PurposePublishActivity.class, i).setup().get();
        assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.fragLocate));
    }
}
