/*
 * Converts model objects into flat PurposeRecord rows, each with a fixed type code: RentDetail 1,
 * RentInfo 2, SellInfo 3, PayItem 4. Titles come from pickTitle. Messages join owner and price
 * fields with Chinese labels. Coordinates come from owner.location, and createTime is rendered as
 * text. Every converter dereferences owner and owner.location, so both must be set.
 */
package com.galberix.parkingspace.data;

import com.galberix.parkingspace.model.PayItem;
import com.galberix.parkingspace.model.PayMode;
import com.galberix.parkingspace.model.PurposeRecord;
import com.galberix.parkingspace.model.RentDetail;
import com.galberix.parkingspace.model.RentInfo;
import com.galberix.parkingspace.model.RentPeriod;
import com.galberix.parkingspace.model.SellInfo;
import com.ixvinix.util.FormatUtils;

import java.text.SimpleDateFormat;

public class PurposeFormatter {

    /**
     * Shared by all four converters. The pattern gives a minute-precision, 24-hour local time as
     * text, which ParkingDao stores unchanged.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Type 4.
     */
    public static PurposeRecord fromPayItem(PayItem payItem) {

        PurposeRecord record = new PurposeRecord();
        record.id = payItem.id;
        record.type = 4;
        // Uses the owner's name cut to 10 chars, or the address when the name is empty.
        record.title = pickTitle(payItem.owner.name, payItem.owner.address);
        // City, zone and address are joined with no separator, followed by the accepted price.
        record.message = payItem.owner.city
                + payItem.owner.zone
                + payItem.owner.address
                + "，接受价格：" + FormatUtils.formatMoney(payItem.price);
        record.latitude = payItem.owner.location.latitude;
        record.longitude = payItem.owner.location.longitude;
        record.imei = payItem.imei;
        record.createTime = formatter.format(payItem.createTime);
        return record;
    }

    /**
     * A beginTime that compares greater than endTime means the window crosses midnight, so the end
     * is labelled 第二天 (next day). For example, 22:00 to 06:00 uses the next-day form, while 08:00
     * to 18:00 and equal times use the plain form.
     */
    public static PurposeRecord fromRentInfo(RentInfo rentInfo) {

        String timeRange = FormatUtils.fallback;
        if (rentInfo.beginTime.compareTo(rentInfo.endTime) > 0) {
            timeRange = "每天" + rentInfo.beginTime.toHourMinute() + " ~ 第二天" + rentInfo.endTime.toHourMinute();
        } else {
            timeRange = "每天" + rentInfo.beginTime.toHourMinute() + " ~ " + rentInfo.endTime.toHourMinute();
        }

        PurposeRecord record = new PurposeRecord();
        record.id = rentInfo.id;
        // Type 2 matches 求租 in PurposeKind and rentOrders in PurposeCache.
        record.type = 2;
        record.title = pickTitle(rentInfo.owner.name, rentInfo.owner.address);
        // Unlike fromRentDetail, the message adds the required distance range using
        // formatDistance.
        record.message = RentPeriod.labelOf(rentInfo.rentPeriod)
                + "，" + PayMode.labelOf(rentInfo.payMode)
                + "，起价为" + FormatUtils.formatMoney(rentInfo.price)
                + "，要求在指定地点" + FormatUtils.formatDistance(rentInfo.range)
                + "范围内，" + timeRange + "可以使用";
        record.latitude = rentInfo.owner.location.latitude;
        record.longitude = rentInfo.owner.location.longitude;
        record.imei = rentInfo.imei;
        record.createTime = formatter.format(rentInfo.createTime);
        return record;
    }

    /**
     * Uses the same midnight-crossing rule as fromRentInfo but gives type 1, and the message has
     * no distance clause.
     */
    public static PurposeRecord fromRentDetail(RentDetail rentDetail) {
        String timeRange = FormatUtils.fallback;
        if (rentDetail.beginTime.compareTo(rentDetail.endTime) > 0) {
            timeRange = "每天" + rentDetail.beginTime.toHourMinute() + " ~ 第二天" + rentDetail.endTime.toHourMinute();
        } else {
            timeRange = "每天" + rentDetail.beginTime.toHourMinute() + " ~ " + rentDetail.endTime.toHourMinute();
        }

        PurposeRecord record = new PurposeRecord();
        record.id = rentDetail.id;
        record.type = 1;
        record.title = pickTitle(rentDetail.owner.name, rentDetail.owner.address);
        record.message = RentPeriod.labelOf(rentDetail.rentPeriod)
                + "，" + PayMode.labelOf(rentDetail.payMode)
                + "，起价为" + FormatUtils.formatMoney(rentDetail.price)
                + "，" + timeRange + "可以使用";
        record.latitude = rentDetail.owner.location.latitude;
        record.longitude = rentDetail.owner.location.longitude;
        record.imei = rentDetail.imei;
        record.createTime = formatter.format(rentDetail.createTime);
        return record;

    }

    /**
     * Type 3; the location text shown is owner.address.
     */
    public static PurposeRecord fromSellInfo(SellInfo sellInfo) {
        PurposeRecord record = new PurposeRecord();
        record.id = sellInfo.id;
        record.type = 3;
        record.title = pickTitle(sellInfo.owner.name, sellInfo.owner.address);
        // The message is built from the address, the pay-mode label and the formatted price.
        record.message = "出售地点为" + sellInfo.owner.address
                + "，" + PayMode.labelOf(sellInfo.payMode)
                + "，起价为" + FormatUtils.formatMoney(sellInfo.price);
        record.latitude = sellInfo.owner.location.latitude;
        record.longitude = sellInfo.owner.location.longitude;
        record.imei = sellInfo.imei;
        record.createTime = formatter.format(sellInfo.createTime);
        return record;
    }

    /**
     * An empty name falls back to the address; both are cut to 10 chars and must be non-null.
     */
    private static String pickTitle(String name, String address) {
        String ret = FormatUtils.fallback;
        // A null name throws here. A whitespace-only name is not empty, so it is used as the
        // title.
        if (name.isEmpty()) {
            ret = FormatUtils.truncate(address, 10);
        } else
            ret = FormatUtils.truncate(name, 10);
        return ret;
    }
}
