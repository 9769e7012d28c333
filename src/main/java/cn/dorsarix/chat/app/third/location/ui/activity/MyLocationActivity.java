package cn.dorsarix.chat.app.third.location.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.Locale;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.third.location.data.LocationData;
import cn.dorsarix.chat.kit.WfcBaseActivity;

/**
 * Shows the device's position and returns it as extra "location" (LocationData) when sent.
 * The caller has checked the location permissions.
 */
public class MyLocationActivity extends WfcBaseActivity implements LocationListener {
    private static final String TITLE = "我的位置";

    @Bind(R.id.locationTextView)
    TextView locationTextView;
    @Bind(R.id.sendButton)
    Button sendButton;

    private LocationManager locationManager;
    private Location location;

    @Override
    protected int contentLayout() {
        return R.layout.my_location_activity;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void afterViews() {
        setTitle(TITLE);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
            }
            locationManager.requestLocationUpdates(provider, 1000, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        locationTextView.setText(String.format(Locale.US, "%s\n%.6f, %.6f", TITLE, location.getLatitude(), location.getLongitude()));
        sendButton.setEnabled(true);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @OnClick(R.id.sendButton)
    void send() {
        Intent data = new Intent();
        data.putExtra("location", new LocationData(TITLE, location.getLatitude(), location.getLongitude()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(this);
    }
}
