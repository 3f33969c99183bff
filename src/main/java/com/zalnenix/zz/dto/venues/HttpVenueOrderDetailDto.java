/*
 * Describes one venue order using the same fields as the vehicle order detail, except that it
 * lacks thirdlyDescription and holds orderId as an int rather than a String.
 */
package com.zalnenix.zz.dto.venues;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.common.KeyValue;
import com.zalnenix.zz.dto.shopcart.ButtonDto;

import java.io.Serializable;
import java.util.List;

public class HttpVenueOrderDetailDto implements Serializable {

    private static final long serialVersionUID = 1L;

	public int orderId;
	public String orderTitle;
	public List<KeyValue<String, String>> orderProperties;
	public List<String> ticketInfo;
	public List<Action> actions;
	public List<String> coverImages;
	public List<ButtonDto> buttons;
	public String orderStatusDisplay;
	public String codeDescription;
	public String codeImage;
	public String mainDescription;
	public String secondaryDescription;
	public int consumeStatus;
	public String refundDesc;
}
