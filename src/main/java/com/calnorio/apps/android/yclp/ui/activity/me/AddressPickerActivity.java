/*
 * Lets the user choose a place, built from the location held in the SystemContext singleton.
 * onCreate binds the views, forwards the lifecycle to the MapView, registers for EventBus events
 * and runs search(). search() rebuilds two parallel collections: results, a list of PoiItems, and
 * a single-choice adapter holding their titles. It runs again on each keyboard action in the
 * search box and on each LocationChangedEvent delivered on the main thread. The location button
 * only starts LocationService. Confirm maps the checked row back to its PoiItem by index.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.LocationChangedEvent;
import com.calnorio.apps.android.yclp.model.me.AddressModel;
import com.calnorio.apps.android.yclp.service.LocationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place for an address: the located place, or a typed place in the located area. Returns
 * RESULT_OK with the chosen PoiItem as "selectedAddress".
 */
public class AddressPickerActivity extends AppCompatActivity {

    @BindView(R.id.imgvBack4AddressPicker)
    ImageView imgvBack;
    @BindView(R.id.txtvConfirm4AddressPicker)
    TextView txtvConfirm;
    @BindView(R.id.btnLocation4AddressPicker)
    Button btnLocation;
    @BindView(R.id.lstvResult4AddressPicker)
    ListView listView;
    @BindView(R.id.editSearch4AddressPicker)
    EditText editSearch;
    @BindView(R.id.mapView4AddressPicker)
    MapView mapView;

    /**
     * Row i of the adapter always shows the title of results.get(i); confirm depends on this to
     * turn a checked row into a PoiItem.
     */
    private final List<PoiItem> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_picker);
        ButterKnife.bind(this);
        // The MapView must get onCreate with the saved state, plus the matching onResume, onPause
        // and onDestroy calls made below.
        mapView.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A passed-in address fills the search box, so the first search already lists it as the
        // typed entry.
        AddressModel address = (AddressModel) getIntent().getSerializableExtra("address");
        if (address != null) {
            editSearch.setText(address.getAddress());
        }
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService(new Intent(AddressPickerActivity.this, LocationService.class));
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        txtvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = listView.getCheckedItemPosition();
                // getCheckedItemPosition gives -1 when no row is checked, and then confirm does
                // nothing.
                if (position >= 0 && position < results.size()) {
                    setResult(RESULT_OK, new Intent().putExtra("selectedAddress", results.get(position)));
                    finish();
                }
            }
        });
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChangedEvent(LocationChangedEvent event) {
        search();
    }

    /**
     * The located place first, then the typed place in the located area.
     */
    private void search() {
        SystemContext context = SystemContext.getInstance();
        // Both collections are cleared before the location check, so with no location known the
        // list is left empty instead of stale.
        results.clear();
        adapter.clear();
        if (context.getLatitude() == null || context.getLongitude() == null) {
            return;
        }
        // The stored latitude and longitude are strings and are parsed here. Every PoiItem gets
        // this same point.
        LatLonPoint point = new LatLonPoint(Double.parseDouble(context.getLatitude()), Double.parseDouble(context.getLongitude()));
        String keyword = editSearch.getText().toString().trim();
        List<String> titles = new ArrayList<>();
        titles.add(context.getAddress());
        if (!keyword.isEmpty()) {
            titles.add(keyword);
        }
        for (String title : titles) {
            // The id is the row index at creation ("0" for the located place, "1" for the
            // keyword). The snippet is always the located address.
            PoiItem item = new PoiItem(String.valueOf(results.size()), point, title, context.getAddress());
            item.setProvinceName(context.getProvince());
            item.setCityName(context.getCity());
            item.setAdName(context.getCounty());
            results.add(item);
            adapter.add(title);
        }
        // The last row is checked. With the keyword "Gate B" there are two rows and row 1 is
        // checked; with an empty box only row 0 exists and it is checked.
        listView.setItemChecked(results.size() - 1, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to this destroyed activity; it pairs with the register
        // call in onCreate.
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
    }
}
