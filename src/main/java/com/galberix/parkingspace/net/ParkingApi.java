/*
 * Wraps a JSON web service for parking-space listings: each public method builds a request object,
 * posts it through JsonHttpClient to baseUrl plus an endpoint name, and turns the reply into a
 * result item. The constructor fills the imei, base URL and channel id that the requests use, and
 * every public method sends imei. Replies share an envelope of err_no, message, success and data,
 * which is copied into the result's count, label and enabled fields before data is read. Private
 * helpers convert spaces, locations, clock times and dates in both directions, and the list and
 * get methods pass each data entry to the matching parse method. A null reply or a JSONException
 * yields a null result, so callers must check for null before reading any envelope field.
 */
package com.galberix.parkingspace.net;

import com.galberix.parkingspace.model.ItemInfo;
import com.galberix.parkingspace.model.KeyValue;
import com.galberix.parkingspace.model.PayItem;
import com.galberix.parkingspace.model.PayMode;
import com.galberix.parkingspace.model.PurposeInfo;
import com.galberix.parkingspace.model.RentDetail;
import com.galberix.parkingspace.model.RentInfo;
import com.galberix.parkingspace.model.RentPeriod;
import com.galberix.parkingspace.model.SellInfo;
import com.ixvinix.model.GeoPoint;
import com.ixvinix.android.support.DeviceInfoManager;
import com.ixvinix.android.support.JsonHttpClient;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.NullItem;
import com.ixvinix.util.item.RefItem;
import com.ixvinix.util.item.ValueItem;
import com.ixvinix.util.time.ClockTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkingApi
{
	/**
	 * Each field starts as FormatUtils.fallback until the constructor replaces it. Endpoint names
	 * are appended to baseUrl with no separator, so the configured value must already end where a
	 * path segment can follow.
	 */
	private String baseUrl = FormatUtils.fallback;
	private String channelId = FormatUtils.fallback;
	private String imei = FormatUtils.fallback;

	/**
	 * Reads the imei value from the device info and two metadata entries. The request methods use
	 * these for every call, so the fields hold whatever this read returned when the instance was
	 * built.
	 */
	public ParkingApi()
	{
		DeviceInfoManager infoManager = DeviceInfoManager.peekInstance();
		imei = infoManager.getDeviceInfo().getImei();
		baseUrl = infoManager.getMetaData("url.webservice");
		channelId = infoManager.getMetaData("com.parkingspace.channelid");
	}

	/**
	 * Builds a ClockTime from the hour, minute and second keys. If any key is missing or not
	 * numeric, the stack trace is printed and null is returned, so parseRent and parseLease store
	 * null for that time rather than failing.
	 */
	private ClockTime parseTime(JSONObject object)
	{
		ClockTime rval = null;
		try
		{
			rval = new ClockTime(object.getInt("hour"), object.getInt("minute"), object.getInt("second"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			rval = null;
		}
		return rval;
	}

	private JSONObject spaceToJson(ItemInfo space)
	{
		// A JSONException is printed and the object comes back with only the keys put before it. A
		// null space, or a null location reaching locationToJson, throws NullPointerException out
		// of this method, because only JSONException is caught.
		JSONObject rval = new JSONObject();
		try
		{
			// parseSpace reads the same keys back into the same fields, so a change to one mapping
			// must be made in both methods.
			rval.put("address", space.address);
			rval.put("province", space.province);
			rval.put("city", space.city);
			rval.put("zone", space.zone);
			rval.put("zone_code", space.capacity);
			rval.put("title", space.name);
			rval.put("size", space.type);
			rval.put("locate", locationToJson(space.location));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return rval;
	}

	// Coordinates are sent as whole micro-degrees
	private JSONObject locationToJson(GeoPoint location)
	{
		JSONObject rval = new JSONObject();
		try
		{
			// Example: a latitude of 31.2304 becomes 31230400. Rounding instead of truncating
			// turns 31.23049996 into 31230500, and parseLocation divides by 1E6 again, so a round
			// trip keeps six decimal places.
			rval.put("latitude", Math.round(location.latitude.doubleValue() * 1E6));
			rval.put("longitude", Math.round(location.longitude.doubleValue() * 1E6));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return rval;
	}

	private JSONObject timeToJson(ClockTime time)
	{
		JSONObject rval = new JSONObject();
		try
		{
			// Writes the same three keys that parseTime reads. A null time throws
			// NullPointerException here, and the publish methods do not catch it.
			rval.put("hour", time.hours);
			rval.put("minute", time.minutes);
			rval.put("second", time.seconds);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return rval;
	}

	private GeoPoint parseLocation(JSONObject object)
	{
		GeoPoint rval = new GeoPoint();

		try
		{
			// Both values are read before either is assigned, so a missing key leaves both
			// coordinates at their GeoPoint defaults rather than half set. Example: 121473700
			// becomes 121.4737. Even 180 degrees is 180000000 micro-degrees, which fits in an int.
			double lng = object.getInt("longitude");
			double lat = object.getInt("latitude");
			rval.longitude = lng / 1E6;
			rval.latitude = lat / 1E6;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return rval;
	}

	private ItemInfo parseSpace(JSONObject jsonObject)
	{
		// Fields are filled in key order, and the first missing or mistyped key stops the rest.
		// The partly filled ItemInfo is still returned rather than null, so callers cannot tell a
		// partial space from a full one.
		ItemInfo space = new ItemInfo();
		try
		{
			space.address = jsonObject.getString("address");
			space.province = jsonObject.getString("province");
			space.city = jsonObject.getString("city");
			space.zone = jsonObject.getString("zone");
			space.capacity = jsonObject.getInt("zone_code");
			space.name = jsonObject.getString("title");
			space.type = jsonObject.getInt("size");
			space.location = parseLocation(jsonObject.getJSONObject("locate"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return space;
	}

	private RentDetail parseRent(JSONObject jsonObject)
	{
		// Unlike parseLease, this catches every Exception, including failures in the fromCode
		// lookups or parseDate. It returns whatever fields were set before the failure, with no
		// trace printed, so one malformed object entry in listRent still adds an item instead of
		// ending the list.
		RentDetail rent = new RentDetail();
		try
		{
			rent.closed = jsonObject.getInt("closed");
			rent.contactName = jsonObject.getString("contact_name");
			rent.contactNumber = jsonObject.getString("contact_number");
			rent.id = jsonObject.getString("id");
			rent.imei = jsonObject.getString("imei");
			rent.onsale = jsonObject.getInt("onsale");
			rent.payMode = PayMode.fromCode(jsonObject.getInt("pay_type"));
			rent.price = jsonObject.getInt("price");
			rent.rentPeriod = RentPeriod.fromCode(jsonObject.getInt("rent_type"));
			rent.owner = parseSpace(jsonObject.getJSONObject("space"));
			rent.endTime = parseTime(jsonObject.getJSONObject("tod_end"));
			// A tod_start or tod_end object with bad content gives a null time from parseTime and
			// parsing continues. An absent tod key throws and ends parsing at this point.
			rent.beginTime = parseTime(jsonObject.getJSONObject("tod_start"));
			rent.userId = jsonObject.getString("user_id");
			// The max_order_id and max_number keys feed area and deposit here, while parseSale
			// reads the same two keys into location and amount.
			rent.area = jsonObject.getString("max_order_id");
			rent.deposit = jsonObject.getInt("max_number");
			// create_time goes through toString, so either a JSON number or a string that contains
			// digits reaches parseDate.
			rent.createTime = parseDate(jsonObject.get("create_time").toString());
		}
		catch (Exception ex)
		{
		}
		return rent;
	}

	private RentInfo parseLease(JSONObject jsonObject)
	{
		// Only JSONException is caught here. Any other runtime exception, such as a
		// NumberFormatException from parseDate on a digit run too long for a long, leaves this
		// method and the calling listLease or getLease, whose handlers also catch only
		// JSONException.
		RentInfo lease = new RentInfo();
		try
		{
			lease.closed = jsonObject.getInt("closed");
			lease.contactName = jsonObject.getString("contact_name");
			lease.contactNumber = jsonObject.getString("contact_number");
			lease.id = jsonObject.getString("id");
			lease.imei = jsonObject.getString("imei");
			lease.onsale = jsonObject.getInt("onsale");
			lease.payMode = PayMode.fromCode(jsonObject.getInt("pay_type"));
			lease.price = jsonObject.getInt("price");
			lease.rentPeriod = RentPeriod.fromCode(jsonObject.getInt("rent_type"));
			lease.owner = parseSpace(jsonObject.getJSONObject("space"));
			lease.endTime = parseTime(jsonObject.getJSONObject("tod_end"));
			lease.beginTime = parseTime(jsonObject.getJSONObject("tod_start"));
			lease.userId = jsonObject.getString("user_id");
			// The "radius" key holds the lease's range here and the buy quantity in parseBuy; in
			// the list requests it holds the search distance.
			lease.range = jsonObject.getInt("radius");
			lease.createTime = parseDate(jsonObject.get("create_time").toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return lease;
	}

	private PayItem parseBuy(JSONObject jsonObject)
	{
		// Reads the shared listing keys plus radius as quantity. pay_type, rent_type and the times
		// are not read, so payMode keeps whatever PayItem initializes it to. Every exception is
		// swallowed, as in parseRent.
		PayItem buy = new PayItem();
		try
		{
			buy.closed = jsonObject.getInt("closed");
			buy.contactName = jsonObject.getString("contact_name");
			buy.contactNumber = jsonObject.getString("contact_number");
			buy.id = jsonObject.getString("id");
			buy.imei = jsonObject.getString("imei");
			buy.onsale = jsonObject.getInt("onsale");
			buy.price = jsonObject.getInt("price");
			buy.owner = parseSpace(jsonObject.getJSONObject("space"));
			buy.userId = jsonObject.getString("user_id");
			buy.quantity = jsonObject.getInt("radius");
			buy.createTime = parseDate(jsonObject.get("create_time").toString());
		}
		catch (Exception ex)
		{
		}
		return buy;
	}

	// Takes the first run of digits in the text as epoch milliseconds
	private Date parseDate(String dateStr)
	{
		// Only digits match, so a minus sign is dropped and the value is always non-negative. For
		// example, "t=1400000000000;" yields 1400000000000 ms. Text with no digits returns null,
		// and a run longer than a long can hold throws NumberFormatException.
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(dateStr);
		return m.find() ? new Date(Long.parseLong(m.group())) : null;
	}

	private SellInfo parseSale(JSONObject jsonObject)
	{
		// Handles exceptions the same swallow-all way as parseRent. No rent_type or times are
		// read, which matches the fixed values that publishSale sends for those keys.
		SellInfo sale = new SellInfo();
		try
		{
			sale.closed = jsonObject.getInt("closed");
			sale.contactName = jsonObject.getString("contact_name");
			sale.contactNumber = jsonObject.getString("contact_number");
			sale.id = jsonObject.getString("id");
			sale.imei = jsonObject.getString("imei");
			sale.onsale = jsonObject.getInt("onsale");
			sale.payMode = PayMode.fromCode(jsonObject.getInt("pay_type"));
			sale.price = jsonObject.getInt("price");
			sale.owner = parseSpace(jsonObject.getJSONObject("space"));
			sale.userId = jsonObject.getString("user_id");
			sale.location = jsonObject.getString("max_order_id");
			sale.amount = jsonObject.getInt("max_number");
			sale.createTime = parseDate(jsonObject.get("create_time").toString());
		}
		catch (Exception ex)
		{
		}
		return sale;
	}

	public ValueItem getAttention()
	{
		ValueItem rval = new ValueItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();

			JSONObject valueObject = new JSONObject();
			// Unlike the other calls, this body carries channelId as well as imei, and it is
			// posted without a wrapper key.
			valueObject.put("channelId", channelId);
			valueObject.put("imei", imei);

			boolean success = false;
			JSONObject jsonObj = client.requestJson(baseUrl + "getAttention", valueObject);
			if (jsonObj != null)
			{
				// The envelope is copied before success is checked, so a failed reply still hands
				// err_no and message to the caller, with value left unset.
				rval.count = jsonObj.getInt("err_no");
				rval.label = jsonObj.getString("message");
				rval.enabled = jsonObj.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					JSONObject obj = jsonObj.get("data") == JSONObject.NULL ? null : jsonObj.getJSONObject("data");
					// A JSON null in "data" is stored as a null value; it is not an error. An
					// absent "data" key throws from get instead, and the whole result becomes null.
					if (obj != null)
					{
						KeyValue msg = new KeyValue();
						// The acttype, message and param keys are all required. If any is absent,
						// the JSONException discards the whole result, including the envelope
						// already copied.
						msg.actionType = obj.getInt("acttype");
						msg.label = obj.getString("message");
						msg.note = obj.getString("param");
						rval.value = msg;
					}
					else
					{
						rval.value = null;
					}
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Synchronized on this instance, so it cannot overlap listLease, listBuy or listSale on the
	 * same object. The other public methods are not synchronized. page is sent as start and
	 * pageSize as count without conversion, and distance goes under radius.
	 */
	public synchronized RefItem listRent(Double latitude, Double longitude,
			int distance, int page, int pageSize)
	{
		RefItem rval = new RefItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("imei", imei);
			jsonObj.put("longitude", longitude);
			jsonObj.put("latitude", latitude);
			jsonObj.put("radius", distance);
			jsonObj.put("start", page);
			jsonObj.put("count", pageSize);
			JSONObject jResp = client.requestJson(baseUrl + "listRent", jsonObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;

				// A JSON null in data gives an empty payload whatever success says. An absent data
				// key throws from get and makes the whole result null.
				if (jResp.get("data") == JSONObject.NULL)
				{
					rval.payload = new ArrayList<Object>();
				}
				else
				{
					JSONArray jsonRets = jResp.getJSONArray("data");

					List<RentDetail> lst = new ArrayList<RentDetail>();
					// When success is false and data is not null, payload keeps RefItem's initial
					// value and the result is still returned. listLease, listBuy and listSale
					// return null in that case instead.
					if (success)
					{
						for (int i = 0; i < jsonRets.length(); i++)
						{
							// A non-object entry makes getJSONObject throw, which nulls the whole
							// result. A malformed object still becomes a partial RentDetail,
							// because parseRent swallows its own errors.
							RentDetail rent = parseRent(jsonRets.getJSONObject(i));
							lst.add(rent);
						}
						rval.payload = lst;
					}
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Sends purposeId under pid and parses each data entry inline into a PurposeInfo. Unlike the
	 * coordinate-based list methods, this one is not synchronized.
	 */
	public RefItem listOrder(String purposeId, int page, int pageSize)
	{
		RefItem rval = new RefItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("imei", imei);
			jsonObj.put("pid", purposeId);
			jsonObj.put("start", page);
			jsonObj.put("count", pageSize);
			JSONObject jResp = client.requestJson(baseUrl + "listOrder", jsonObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;

				if (jResp.get("data") == JSONObject.NULL)
				{
					rval.payload = new ArrayList<Object>();
				}
				else
				{
					JSONArray jsonRets = jResp.getJSONArray("data");

					List<PurposeInfo> lst = new ArrayList<PurposeInfo>();
					if (success)
					{
						for (int i = 0; i < jsonRets.length(); i++)
						{
							// Parsing is not guarded per entry here, so any missing key in any
							// entry makes the whole result null instead of producing a partial
							// object.
							JSONObject jsonObjOrd = jsonRets.getJSONObject(i);

							PurposeInfo purpose = new PurposeInfo();
							// apply_time becomes createTime through parseDate, and call_time feeds
							// capacity. A NumberFormatException from parseDate is not a
							// JSONException, so it leaves this method uncaught.
							purpose.createTime = parseDate(jsonObjOrd.get("apply_time").toString());
							purpose.capacity = jsonObjOrd.getInt("call_time");
							purpose.contactName = jsonObjOrd.getString("contact_name");
							// The orderBuy, orderLease, orderRent and orderSale methods write these
							// same fields back to the same keys, so the mappings must stay paired.
							purpose.contactNumber = jsonObjOrd.getString("contact_number");
							purpose.id = jsonObjOrd.getString("id");
							purpose.imei = jsonObjOrd.getString("imei");
							purpose.price = jsonObjOrd.getInt("price");
							purpose.purposeId = jsonObjOrd.getString("purpose_id");
							purpose.remark = jsonObjOrd.getString("remark");
							purpose.type = jsonObjOrd.getInt("type");
							purpose.userId = jsonObjOrd.getString("user_id");
							purpose.owner = parseSpace(jsonObjOrd.getJSONObject("space"));

							lst.add(purpose);
						}
						rval.payload = lst;
					}
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Wraps the listing under a value key before posting, and sends the instance's imei in place
	 * of buy.imei. On success, data is kept as a string in extra. Because it is read with
	 * getString, a missing data key nulls the result even though the server reported success.
	 */
	public NullItem publishBuy(PayItem buy)
	{
		NullItem rval = new NullItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("radius", buy.quantity);
			jsonObj.put("closed", buy.closed);
			jsonObj.put("contact_name", buy.contactName);
			jsonObj.put("contact_number", buy.contactNumber);
			jsonObj.put("id", buy.id);
			jsonObj.put("imei", imei);
			jsonObj.put("onsale", buy.onsale);
			// The code that PayMode.fromCode reads, from 1.
			jsonObj.put("pay_type", buy.payMode.ordinal() + 1);
			jsonObj.put("price", buy.price);
			// A null owner throws NullPointerException from spaceToJson, and a null payMode does
			// so two lines earlier. Neither is caught here, so callers must fill both before
			// publishing.
			jsonObj.put("space", spaceToJson(buy.owner));
			jsonObj.put("user_id", buy.userId);
			JSONObject valueObj = new JSONObject();
			valueObj.put("value", jsonObj);

			JSONObject jResp = client.requestJson(baseUrl + "publishBuy", valueObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					rval.extra = jResp.getString("data");
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Builds the same envelope handling as publishBuy, but with rent_type and both clock times
	 * added to the body.
	 */
	public NullItem publishLease(RentInfo lease)
	{
		NullItem rval = new NullItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("radius", lease.range);
			jsonObj.put("closed", lease.closed);
			jsonObj.put("contact_name", lease.contactName);
			jsonObj.put("contact_number", lease.contactNumber);
			jsonObj.put("id", lease.id);
			jsonObj.put("imei", imei);
			jsonObj.put("onsale", lease.onsale);
			jsonObj.put("pay_type", lease.payMode.ordinal() + 1);
			jsonObj.put("price", lease.price);
			// rent_type is offset the same way as pay_type: ordinal 0 is sent as 1 and ordinal 2
			// as 3.
			jsonObj.put("rent_type", lease.rentPeriod.ordinal() + 1);
			jsonObj.put("space", spaceToJson(lease.owner));
			// endTime and beginTime must be non-null, because timeToJson dereferences them without
			// a check.
			jsonObj.put("tod_end", timeToJson(lease.endTime));
			jsonObj.put("tod_start", timeToJson(lease.beginTime));
			jsonObj.put("user_id", lease.userId);
			JSONObject valueObj = new JSONObject();
			valueObj.put("value", jsonObj);

			JSONObject jResp = client.requestJson(baseUrl + "publishLease", valueObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					rval.extra = jResp.getString("data");
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Builds the same body as publishLease without the radius key, and posts it to publishRent
	 * under the same value wrapper.
	 */
	public NullItem publishRent(RentDetail rent)
	{
		NullItem rval = new NullItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("closed", rent.closed);
			jsonObj.put("contact_name", rent.contactName);
			jsonObj.put("contact_number", rent.contactNumber);
			jsonObj.put("id", rent.id);
			jsonObj.put("imei", imei);
			jsonObj.put("onsale", rent.onsale);
			jsonObj.put("pay_type", rent.payMode.ordinal() + 1);
			jsonObj.put("price", rent.price);
			jsonObj.put("rent_type", rent.rentPeriod.ordinal() + 1);
			jsonObj.put("space", spaceToJson(rent.owner));
			jsonObj.put("tod_end", timeToJson(rent.endTime));
			jsonObj.put("tod_start", timeToJson(rent.beginTime));
			jsonObj.put("user_id", rent.userId);
			JSONObject valueObj = new JSONObject();
			valueObj.put("value", jsonObj);

			JSONObject jResp = client.requestJson(baseUrl + "publishRent", valueObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					rval.extra = jResp.getString("data");
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Sends the common listing keys under the value wrapper, like the other publish methods.
	 */
	public NullItem publishSale(SellInfo sale)
	{
		NullItem rval = new NullItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("closed", sale.closed);
			jsonObj.put("contact_name", sale.contactName);
			jsonObj.put("contact_number", sale.contactNumber);
			jsonObj.put("id", sale.id);
			jsonObj.put("imei", imei);
			jsonObj.put("onsale", sale.onsale);
			jsonObj.put("pay_type", sale.payMode.ordinal() + 1);
			jsonObj.put("price", sale.price);
			// A fixed rent_type of 0 and zero clock times are sent, so the body has every key that
			// publishRent sends. 0 is below every code the ordinal-plus-one mapping can produce.
			jsonObj.put("rent_type", 0);
			jsonObj.put("space", spaceToJson(sale.owner));
			jsonObj.put("tod_end", timeToJson(new ClockTime(0, 0, 0)));
			jsonObj.put("tod_start", timeToJson(new ClockTime(0, 0, 0)));
			jsonObj.put("user_id", sale.userId);
			JSONObject valueObj = new JSONObject();
			valueObj.put("value", jsonObj);

			JSONObject jResp = client.requestJson(baseUrl + "publishSale", valueObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					rval.extra = jResp.getString("data");
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Sends the id under purposeId, not the pid key that the list and get calls use. Envelope and
	 * data handling match the publish methods.
	 */
	public NullItem deleteOrderPurpose(String purposeId)
	{
		NullItem rval = new NullItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;
			JSONObject json = new JSONObject();
			json.put("imei", imei);
			json.put("purposeId", purposeId);


			JSONObject jResp = client.requestJson(baseUrl + "deleteOrderPurpose", json);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					rval.extra = jResp.getString("data");
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Same request and reply handling as deleteOrderPurpose, plus a type value passed through as
	 * given.
	 */
	public NullItem deletePurpose(String purposeId, int type)
	{
		NullItem rval = new NullItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;
			JSONObject json = new JSONObject();
			json.put("imei", imei);
			json.put("purposeId", purposeId);
			json.put("type", type);

			JSONObject jResp = client.requestJson(baseUrl + "deletePurpose", json);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					rval.extra = jResp.getString("data");
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	public NullItem orderBuy(String purposeId, PurposeInfo purpose)
	{
		NullItem rval = new NullItem();
		try
		{

			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;

			JSONObject json = new JSONObject();
			// apply_time is a fixed literal rather than purpose.createTime. orderRent and
			// orderSale send a differently written literal, and the server receives each exactly
			// as written.
			json.put("apply_time", "2000-01-01");
			json.put("call_time", purpose.capacity);
			json.put("contact_name", purpose.contactName);
			json.put("contact_number", purpose.contactNumber);
			json.put("id", purpose.id);
			json.put("imei", imei);
			json.put("price", purpose.price);
			json.put("purpose_id", purpose.purposeId);
			json.put("remark", purpose.remark);
			json.put("type", purpose.type);
			json.put("user_id", purpose.userId);
			json.put("space", spaceToJson(purpose.owner));

			JSONObject orderObj = new JSONObject();
			// The order is wrapped under an order key, where the publish methods use value.
			orderObj.put("order", json);

			JSONObject jResp = client.requestJson(baseUrl + "orderBuy", orderObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					rval.extra = jResp.getString("data");
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Parses data whether or not success is true, unlike the list methods. A JSON null leaves
	 * value as ValueItem initializes it. A JSONException nulls the result without printing the
	 * stack trace, unlike most other methods.
	 */
	public ValueItem getBuy(String id)
	{
		ValueItem rval = new ValueItem();
		try
		{

			JsonHttpClient client = new JsonHttpClient();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("imei", imei);
			jsonObj.put("pid", id);
			JSONObject jResp = client.requestJson(baseUrl + "getBuy", jsonObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				if (jResp.get("data") != JSONObject.NULL)
				{
					rval.value = parseBuy(jResp.getJSONObject("data"));
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			rval = null;
		}
		return rval;
	}

	/**
	 * Follows the same request shape and lock as listRent, but parses entries with parseLease.
	 */
	public synchronized RefItem listLease(Double latitude, Double longitude,
			int distance, int page, int pageSize)
	{
		RefItem rval = new RefItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("imei", imei);
			jsonObj.put("longitude", longitude);
			jsonObj.put("latitude", latitude);
			jsonObj.put("radius", distance);
			jsonObj.put("start", page);
			jsonObj.put("count", pageSize);
			JSONObject jResp = client.requestJson(baseUrl + "listLease", jsonObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;

				if (jResp.get("data") == JSONObject.NULL)
				{
					rval.payload = new ArrayList<Object>();
				}
				else
				{
					JSONArray jsonRets = jResp.getJSONArray("data");

					List<RentInfo> lst = new ArrayList<RentInfo>();
					if (success)
					{
						for (int i = 0; i < jsonRets.length(); i++)
						{
							// parseLease catches only JSONException, so any other exception inside
							// it escapes this method entirely.
							RentInfo lease = parseLease(jsonRets.getJSONObject(i));
							lst.add(lease);
						}
						rval.payload = lst;
					}
					else
					{
						// A failed reply that still carries data returns null here, so callers
						// cannot read its err_no or message. A JSON null in data still returns an
						// envelope with an empty list.
						rval = null;
					}
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Same body, wrapper and reply handling as orderBuy, posted to orderLease.
	 */
	public NullItem orderLease(String purposeId, PurposeInfo purpose)
	{
		NullItem rval = new NullItem();
		try
		{

			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;

			JSONObject json = new JSONObject();
			json.put("apply_time", "2000-01-01");
			json.put("call_time", purpose.capacity);
			json.put("contact_name", purpose.contactName);
			json.put("contact_number", purpose.contactNumber);
			json.put("id", purpose.id);
			json.put("imei", imei);
			json.put("price", purpose.price);
			json.put("purpose_id", purpose.purposeId);
			json.put("remark", purpose.remark);
			json.put("type", purpose.type);
			json.put("user_id", purpose.userId);

			json.put("space", spaceToJson(purpose.owner));

			JSONObject orderObj = new JSONObject();
			orderObj.put("order", json);

			JSONObject jResp = client.requestJson(baseUrl + "orderLease", orderObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					rval.extra = jResp.getString("data");
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Follows getBuy, parsing data with parseSale, whose swallow-all handling means a data object
	 * always yields a SellInfo.
	 */
	public ValueItem getSale(String id)
	{
		ValueItem rval = new ValueItem();
		try
		{

			JsonHttpClient client = new JsonHttpClient();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("imei", imei);
			jsonObj.put("pid", id);
			JSONObject jResp = client.requestJson(baseUrl + "getSale", jsonObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				if (jResp.get("data") != JSONObject.NULL)
				{
					rval.value = parseSale(jResp.getJSONObject("data"));
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			rval = null;
		}
		return rval;
	}

	/**
	 * Same flow and lock as listLease, with each entry parsed by parseBuy.
	 */
	public synchronized RefItem listBuy(Double latitude, Double longitude,
			int distance, int page, int pageSize)
	{
		RefItem rval = new RefItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("imei", imei);
			jsonObj.put("longitude", longitude);
			jsonObj.put("latitude", latitude);
			jsonObj.put("radius", distance);
			jsonObj.put("start", page);
			jsonObj.put("count", pageSize);
			JSONObject jResp = client.requestJson(baseUrl + "listBuy", jsonObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;

				if (jResp.get("data") == JSONObject.NULL)
				{
					rval.payload = new ArrayList<Object>();
				}
				else
				{
					JSONArray jsonRets = jResp.getJSONArray("data");

					List<PayItem> lst = new ArrayList<PayItem>();
					if (success)
					{
						for (int i = 0; i < jsonRets.length(); i++)
						{
							// Because parseBuy swallows its own errors, each object entry yields a
							// PayItem, even one with missing keys.
							PayItem buy = parseBuy(jsonRets.getJSONObject(i));
							lst.add(buy);
						}
						rval.payload = lst;
					}
					else
					{
						rval = null;
					}
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Same body and wrapper as orderBuy, posted to orderRent.
	 */
	public NullItem orderRent(String purposeId, PurposeInfo purpose)
	{
		NullItem rval = new NullItem();
		try
		{

			JsonHttpClient client = new JsonHttpClient();

			JSONObject json = new JSONObject();
			// This literal is written without zero padding, unlike the one in orderBuy and
			// orderLease.
			json.put("apply_time", "2000-1-1");
			json.put("call_time", purpose.capacity);
			json.put("contact_name", purpose.contactName);
			json.put("contact_number", purpose.contactNumber);
			json.put("id", purpose.id);
			json.put("imei", imei);
			json.put("price", purpose.price);
			json.put("purpose_id", purpose.purposeId);
			json.put("remark", purpose.remark);
			json.put("type", purpose.type);
			json.put("user_id", purpose.userId);

			json.put("space", spaceToJson(purpose.owner));

			JSONObject orderObj = new JSONObject();
			orderObj.put("order", json);

			JSONObject jResp = client.requestJson(baseUrl + "orderRent", orderObj);
			if (jResp != null)
			{
				boolean success = false;
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					rval.extra = jResp.getString("data");
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Follows getBuy, parsing data with parseRent.
	 */
	public ValueItem getRent(String id)
	{
		ValueItem rval = new ValueItem();
		try
		{

			JsonHttpClient client = new JsonHttpClient();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("imei", imei);
			jsonObj.put("pid", id);

			JSONObject jResp = client.requestJson(baseUrl + "getRent", jsonObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				if (jResp.get("data") != JSONObject.NULL)
				{
					rval.value = parseRent(jResp.getJSONObject("data"));
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			rval = null;
		}
		return rval;
	}

	/**
	 * Follows getBuy with parseLease. A non-JSON exception from parseLease is not caught here and
	 * reaches the caller.
	 */
	public ValueItem getLease(String id)
	{
		ValueItem rval = new ValueItem();
		try
		{

			JsonHttpClient client = new JsonHttpClient();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("imei", imei);
			jsonObj.put("pid", id);

			JSONObject jResp = client.requestJson(baseUrl + "getLease", jsonObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				if (jResp.get("data") != JSONObject.NULL)
				{
					rval.value = parseLease(jResp.getJSONObject("data"));
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			rval = null;
		}
		return rval;
	}

	/**
	 * Same flow and lock as listLease, with each entry parsed by parseSale.
	 */
	public synchronized RefItem listSale(Double latitude, Double longitude,
			int distance, int page, int pageSize)
	{
		RefItem rval = new RefItem();
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			boolean success = false;
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("imei", imei);
			jsonObj.put("longitude", longitude);
			jsonObj.put("latitude", latitude);
			jsonObj.put("radius", distance);
			jsonObj.put("start", page);
			jsonObj.put("count", pageSize);
			JSONObject jResp = client.requestJson(baseUrl + "listSale", jsonObj);
			if (jResp != null)
			{
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;

				if (jResp.get("data") == JSONObject.NULL)
				{
					rval.payload = new ArrayList<Object>();
				}
				else
				{
					JSONArray jsonRets = jResp.getJSONArray("data");

					List<SellInfo> lst = new ArrayList<SellInfo>();
					if (success)
					{
						for (int i = 0; i < jsonRets.length(); i++)
						{
							// parseSale returns a partial SellInfo for a malformed object, so only
							// a non-object entry ends the list with a null result.
							SellInfo sale = parseSale(jsonRets.getJSONObject(i));
							lst.add(sale);
						}
						rval.payload = lst;
					}
					else
					{
						rval = null;
					}
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}

	/**
	 * Same body, unpadded apply_time literal and reply handling as orderRent, posted to orderSale.
	 */
	public NullItem orderSale(String purposeId, PurposeInfo purpose)
	{
		NullItem rval = new NullItem();
		try
		{

			JsonHttpClient client = new JsonHttpClient();

			JSONObject json = new JSONObject();
			json.put("apply_time", "2000-1-1");
			json.put("call_time", purpose.capacity);
			json.put("contact_name", purpose.contactName);
			json.put("contact_number", purpose.contactNumber);
			json.put("id", purpose.id);
			json.put("imei", imei);
			json.put("price", purpose.price);
			json.put("purpose_id", purpose.purposeId);
			json.put("remark", purpose.remark);
			json.put("type", purpose.type);
			json.put("user_id", purpose.userId);

			json.put("space", spaceToJson(purpose.owner));

			JSONObject orderObj = new JSONObject();
			orderObj.put("order", json);

			JSONObject jResp = client.requestJson(baseUrl + "orderSale", orderObj);
			if (jResp != null)
			{
				boolean success = false;
				rval.count = jResp.getInt("err_no");
				rval.label = jResp.getString("message");
				rval.enabled = jResp.getBoolean("success");
				success = rval.enabled;
				if (success)
				{
					rval.extra = jResp.getString("data");
				}
			}
			else
			{
				rval = null;
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
			rval = null;
		}
		return rval;
	}
}
