/*
 * Callback through which location lookups report an error code or a resolved address.
 */
package com.galberix.parkingspace.data;

import com.ixvinix.model.Address;

public interface LocationCallback {
	public void onLocationError(int errCode);
	public void onAddressResolved(Address address);
}
