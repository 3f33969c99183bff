/*
 * Pairs one venue detail with a list of buttons in a serializable response object.
 */
package com.zalnenix.zz.dto.venues;

import com.zalnenix.zz.dto.shopcart.ButtonDto;

import java.io.Serializable;
import java.util.List;

public class HttpVenueDetailDto implements Serializable {

	private static final long serialVersionUID = 1L;

	public VenueDetailDto venueData;
    public List<ButtonDto> buttons;
}
