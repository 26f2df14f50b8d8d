/*
 * Form screen for publishing one of four kinds of parking request, chosen by the intent's type
 * extra: 1 rent, 2 lease, 3 sale, 4 buy. onCreate reads the type, hides the rows that kind does
 * not use and binds helpers to the fields. Submit checks that a location is known and that the
 * price is numeric. The matching submit method then builds a model, validates it and starts its
 * network task, keeping the model in pendingInfo. The task reports back through the ResultListener
 * methods, and on success the item is saved locally with the id the server returned.
 */
package com.galberix.parkingspace;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galberix.parkingspace.data.GpsChecker;
import com.galberix.parkingspace.data.LocationManager;
import com.galberix.parkingspace.data.OrderRepository;
import com.galberix.parkingspace.data.ParkingDao;
import com.galberix.parkingspace.data.PurposeFormatter;
import com.galberix.parkingspace.data.RentDialogHelper;
import com.galberix.parkingspace.model.BaseInfo;
import com.galberix.parkingspace.model.ItemInfo;
import com.galberix.parkingspace.model.PayItem;
import com.galberix.parkingspace.model.RentDetail;
import com.galberix.parkingspace.model.RentInfo;
import com.galberix.parkingspace.model.RentPeriod;
import com.galberix.parkingspace.model.SellInfo;
import com.galberix.parkingspace.net.PurposeCommitTask;
import com.galberix.parkingspace.net.PurposeFetchTask;
import com.galberix.parkingspace.net.PurposeRemoveTask;
import com.galberix.parkingspace.net.PurposeUpdateTask;
import com.ixvinix.android.fragment.LocationButtonFragment;
import com.ixvinix.android.support.ConfirmDialogFactory;
import com.ixvinix.android.support.ContactPicker;
import com.ixvinix.android.support.TimePickerHelper;
import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.ResultListener;
import com.ixvinix.model.Address;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.BaseItem;
import com.ixvinix.util.item.NullItem;
import com.ixvinix.util.time.ClockTime;

public class PurposePublishActivity extends FragmentActivity implements View.OnClickListener, ResultListener {

    /**
     * These helpers are built with the activity when the fields are initialized, before onCreate,
     * and are bound to views in initViews.
     */
    ContactPicker contactPicker = new ContactPicker(this);
    TimePickerHelper timeHelper = new TimePickerHelper(this);
    RentDialogHelper rentTypeHelper = new RentDialogHelper(this);
    ConfirmDialogFactory loadingHelper = null;
    private Dialog loadingDialog = null;

    /**
     * Holds the model last handed to a network task. onSuccess casts it according to purposeType
     * and stores the server id in it, so it must be set before the task starts.
     */
    private BaseInfo pendingInfo = null;

    /**
     * Read from the intent's type extra in onCreate. Values 1 to 4 select rent, lease, sale or
     * buy; any other value matches no case, so no rows are hidden and Submit builds nothing.
     */
    private int purposeType = 0;

    /**
     * Hides the table rows the current kind does not use and sets its title. Rent drops the range
     * row, sale drops the time, rent-type and range rows, and buy drops the time and rent-type
     * rows; lease keeps every row.
     */
    private void applyTypeLayout() {

        switch (purposeType) {
            case 1:
                setTitle(getResources().getString(R.string.title_activity_publish_rent));
                findViewById(R.id.trRange).setVisibility(View.GONE);
                break;
            case 2:
                setTitle(getResources().getString(R.string.title_activity_publish_lease));
                break;
            case 3:
                findViewById(R.id.trTDS).setVisibility(View.GONE);
                findViewById(R.id.trTDE).setVisibility(View.GONE);
                findViewById(R.id.trRentType).setVisibility(View.GONE);
                findViewById(R.id.trRange).setVisibility(View.GONE);
                setTitle(getResources().getString(R.string.title_activity_publish_sale));
                break;
            case 4:
                findViewById(R.id.trTDS).setVisibility(View.GONE);
                findViewById(R.id.trTDE).setVisibility(View.GONE);
                findViewById(R.id.trRentType).setVisibility(View.GONE);
                setTitle(getResources().getString(R.string.title_activity_publish_buy));
                break;
        }

    }

    /**
     * Must run after setContentView because it looks up the form's views. It builds the loading
     * dialog, binds the two time fields and the rent-type field to pickers, links the contact
     * button to the name and number fields, and routes the submit button to onClick.
     */
    private void initViews() {

        loadingHelper = new ConfirmDialogFactory();
        loadingDialog =
            loadingHelper.createDialog(this, R.layout.dialog_loading,
                getResources().getString(R.string.dialog_submit));

        timeHelper.bindTimeField((EditText) this.findViewById(R.id.txtTDS));
        timeHelper.bindTimeField((EditText) this.findViewById(R.id.txtTDE));

        rentTypeHelper.bindEditText((EditText) this.findViewById(R.id.txtRentType));

        contactPicker.bind(findViewById(R.id.btnSelectContact),
            (EditText) this.findViewById(R.id.txtContact),
            (EditText) this.findViewById(R.id.txtContactNumber));

        findViewById(R.id.btnSubmit).setOnClickListener(this);

    }

    /**
     * Copies the address fields the models need into a new ItemInfo; formatAddress becomes address
     * and point becomes location.
     */
    private ItemInfo convertLocation(Address location) {

        ItemInfo itemInfo = new ItemInfo();
        itemInfo.province = location.province;
        itemInfo.city = location.city;
        itemInfo.name = location.name;
        itemInfo.address = location.formatAddress;
        itemInfo.location = location.point;

        return itemInfo;
    }

    /**
     * Called from the submit button. A missing address stops with the location error before any
     * field is read; the type switch then picks the model and its task.
     */
    public void Submit(View view) {

        LocationManager locationHelper = LocationManager.getInstance();

        if (!locationHelper.hasAddress()) {
            Toast.makeText(this, getResources().getString(R.string.err_location), Toast.LENGTH_LONG)
                .show();
            return;
        }

        EditText txtPrice = (EditText) findViewById(R.id.txtPrice);

        // A whole number of at most nine digits, so Integer.parseInt in the submit methods can read
        // it.
        if (!txtPrice.getText().toString().matches("\\d{1,9}")) {

            Toast.makeText(this, getResources().getString(R.string.err_price), Toast.LENGTH_LONG)
                .show();
            return;
        }

        // Read only after the hasAddress check above has passed.
        Address location = locationHelper.getAddress();

        switch (purposeType) {
            case 1:
                submitRent(location);
                break;
            case 2:
                submitLease(location);
                break;
            case 3:
                submitSale(location);
                break;
            case 4:
                submitBuy(location);
                break;
        }

    }

    /**
     * Called when the task gets no reply from the server; closes the loading dialog and shows the
     * no-server message.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onEmpty() {
        loadingDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.message_noserver), Toast.LENGTH_LONG).show();
    }

    /**
     * Buy request: quantity comes from the range field, plus the price, with no time fields. This
     * range check runs after Submit's price check, so the price text is already known to be
     * numeric when parsed here. It is sent through PurposeFetchTask.
     */
    public void submitBuy(Address location) {
        PayItem payItem = new PayItem();

        EditText txtRange = (EditText) findViewById(R.id.txtRange);

        // Same nine-digit pattern as the price, so the quantity parses as an int.
        if (!txtRange.getText().toString().matches("\\d{1,9}")) {

            Toast.makeText(this, getResources().getString(R.string.err_range), Toast.LENGTH_LONG)
                .show();
            return;
        } else {

            EditText txtPrice = (EditText) findViewById(R.id.txtPrice);

            payItem.quantity = Integer.parseInt(txtRange.getText().toString());
            // Price is entered in whole units and stored times 100, so an entry of 25 becomes
            // 2500.
            payItem.price = Integer.parseInt(txtPrice.getText().toString()) * 100;

            payItem.owner = convertLocation(location);

            payItem.contactName =
                ((EditText) findViewById(R.id.txtContact)).getText().toString();
            payItem.contactNumber =
                ((EditText) findViewById(R.id.txtContactNumber)).getText().toString();

            // A false result ends the submit before any task starts or pendingInfo changes.
            OrderRepository validator = new OrderRepository(this);

            if (!validator.validate(payItem)) {
                return;
            }

            PurposeFetchTask publishTask = new PurposeFetchTask(new MessageHandler(this), payItem);

            // Set before start so that the result callback finds this item.
            pendingInfo = payItem;

            publishTask.start();

        }

    }

    /**
     * A result that is enabled is cast to NullItem, and its extra becomes the id of the pending
     * item. The item is then saved locally through the converter that matches purposeType.
     */
    @Override
    public void onSuccess(BaseItem rootItem) {
        loadingDialog.dismiss();
        String message = FormatUtils.fallback;

        if (rootItem.enabled) {
            message = getResources().getString(R.string.message_submit_success);

            NullItem rstItem = (NullItem) rootItem;

            pendingInfo.id = rstItem.extra.toString();

            // The item is saved only after the server accepts it, so every locally saved purpose
            // carries a server id.
            ParkingDao store = new ParkingDao(this);
            switch (purposeType) {
                case 4:
                    store.savePurpose(PurposeFormatter.fromPayItem((PayItem)pendingInfo));
                    break;
                case 3:
                    store.savePurpose(PurposeFormatter.fromSellInfo((SellInfo)pendingInfo));
                    break;
                case 2:
                    store.savePurpose(PurposeFormatter.fromRentInfo((RentInfo)pendingInfo));
                    break;
                case 1:
                    store.savePurpose(PurposeFormatter.fromRentDetail((RentDetail)pendingInfo));
                    break;
            }

        } else {
            // On rejection the server's label is shown instead, and nothing is saved.
            message = rootItem.label;
        }

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure() {

        loadingDialog.show();

    }

    /**
     * Sale request: price and contact only, with no time or range fields. It is sent through
     * PurposeRemoveTask.
     */
    public void submitSale(Address location) {

        SellInfo sellInfo = new SellInfo();

        sellInfo.owner = convertLocation(location);
        // The price needs no check here because Submit has already matched it against nine digits.
        sellInfo.price =
            Integer.parseInt(((EditText) findViewById(R.id.txtPrice)).getText().toString()) * 100;
        sellInfo.contactName =
            ((EditText) this.findViewById(R.id.txtContact)).getText().toString();
        sellInfo.contactNumber =
            ((EditText) this.findViewById(R.id.txtContactNumber)).getText().toString();

        OrderRepository validator = new OrderRepository(this);

        if (!validator.validate(sellInfo)) {
            return;
        }

        PurposeRemoveTask publishTask = new PurposeRemoveTask(new MessageHandler(this), sellInfo);

        pendingInfo = sellInfo;

        publishTask.start();

    }

    /**
     * Shows the server's label.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onPartial(BaseItem rstInfo) {
        // Partial results also close the loading dialog and save nothing.
        loadingDialog.dismiss();
        Toast.makeText(this, rstInfo.label, Toast.LENGTH_LONG).show();
    }

    /**
     * Rent request with a monthly period and start and end times taken from the time fields. It is
     * sent through PurposeUpdateTask.
     */
    public void submitRent(Address location) {

        RentDetail rentDetail = new RentDetail();

        rentDetail.rentPeriod = RentPeriod.Month;
        rentDetail.price =
            Integer.parseInt(((EditText) findViewById(R.id.txtPrice)).getText().toString()) * 100;

        EditText txtBeginTime = (EditText) findViewById(R.id.txtTDS);
        // ClockTime is built from the raw text of the field bound to the time picker in initViews;
        // no format check happens here.
        rentDetail.beginTime = new ClockTime(txtBeginTime.getText().toString());
        EditText txtEndTime = (EditText) findViewById(R.id.txtTDE);
        rentDetail.endTime = new ClockTime(txtEndTime.getText().toString());

        rentDetail.owner = convertLocation(location);

        rentDetail.contactName =
            ((EditText) this.findViewById(R.id.txtContact)).getText().toString();
        rentDetail.contactNumber =
            ((EditText) this.findViewById(R.id.txtContactNumber)).getText().toString();

        OrderRepository validator = new OrderRepository(this);

        if (!validator.validate(rentDetail)) {
            return;
        }

        PurposeUpdateTask publishTask = new PurposeUpdateTask(new MessageHandler(this), rentDetail);

        pendingInfo = rentDetail;

        publishTask.start();

    }

    /**
     * Lease request: needs the range field plus the time fields. It is sent through
     * PurposeCommitTask.
     */
    public void submitLease(Address location) {

        RentInfo rentInfo = new RentInfo();

        rentInfo.rentPeriod = RentPeriod.Month;

        EditText txtRange = (EditText) findViewById(R.id.txtRange);

        // Lease checks the range field itself, because Submit only checks the price.
        if (!txtRange.getText().toString().matches("\\d{1,9}")) {

            Toast.makeText(this, getResources().getString(R.string.err_range), Toast.LENGTH_LONG)
                .show();
            return;
        } else {

            // The range is kept as entered; only the price is scaled by 100.
            rentInfo.range = Integer.parseInt(txtRange.getText().toString());
            rentInfo.price =
                Integer.parseInt(((EditText) findViewById(R.id.txtPrice)).getText().toString()) * 100;

            EditText txtBeginTime = (EditText) findViewById(R.id.txtTDS);
            rentInfo.beginTime = new ClockTime(txtBeginTime.getText().toString());
            EditText txtEndTime = (EditText) findViewById(R.id.txtTDE);
            rentInfo.endTime = new ClockTime(txtEndTime.getText().toString());

            rentInfo.owner = convertLocation(location);

            rentInfo.contactName =
                ((EditText) this.findViewById(R.id.txtContact)).getText().toString();
            rentInfo.contactNumber =
                ((EditText) this.findViewById(R.id.txtContactNumber)).getText().toString();

            OrderRepository validator = new OrderRepository(this);

            if (!validator.validate(rentInfo)) {
                return;
            }

            PurposeCommitTask publishTask = new PurposeCommitTask(new MessageHandler(this), rentInfo);
            pendingInfo = rentInfo;

            publishTask.start();

        }

    }

    /**
     * Location picks come back with REQUEST_LOCATION and refresh the location fragment's text.
     * Every other request code goes to the contact picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LocationButtonFragment.REQUEST_LOCATION) {
            LocationButtonFragment fragment =
                (LocationButtonFragment) getSupportFragmentManager().findFragmentById(
                    R.id.fragLocate);

            fragment.updateLocationText();

        } else {

            contactPicker.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Only the submit button is wired to this listener in initViews; other ids fall through.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btnSubmit:
                Submit(arg0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purpose_publish);


        // getExtras is read without a null check, so the activity must be started with a type
        // extra.
        purposeType = getIntent().getExtras().getInt("type");

        applyTypeLayout();

        initViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.purpose_publish, menu);
        return true;
    }

    /**
     * On each start, if GPS and network location are both on and no address is known yet, the
     * location fragment starts listening. If either is off, the no-setting screen opens instead.
     */
    @Override
    public void onStart() {

        super.onStart();

        GpsChecker gpsStatus = new GpsChecker(this);

        if (gpsStatus.isGpsEnabled() && gpsStatus.isNetworkEnabled()) {

            LocationManager locationHelper = LocationManager.getInstance();

            if (!locationHelper.hasAddress()) {
                LocationButtonFragment fragment =
                    (LocationButtonFragment) getSupportFragmentManager().findFragmentById(
                        R.id.fragLocate);

                fragment.attachLocationListener();

            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, NoSettingActivity.class);
            startActivity(intent);
        }

    }

}
