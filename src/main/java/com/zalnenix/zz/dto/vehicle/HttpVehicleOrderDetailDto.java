/*
 * Describes one vehicle order: identifier and title, key-value properties, actions, status text,
 * three description strings, cover images, ticket lines, a code text and image, buttons, a numeric
 * consume status and refund text. The venue order detail has the same fields except
 * thirdlyDescription.
 */
package com.zalnenix.zz.dto.vehicle;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.common.KeyValue;
import com.zalnenix.zz.dto.shopcart.ButtonDto;

import java.io.Serializable;
import java.util.List;

public class HttpVehicleOrderDetailDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Held as a String here, while the venue order detail keeps orderId as an int.
     */
    public String orderId;

    public String orderTitle;

    public List<KeyValue<String, String>> orderProperties;

    public List<Action> actions;

    public String orderStatusDisplay;

    public String mainDescription;

    public List<String> coverImages;

    public String secondaryDescription;

    public String thirdlyDescription;

    public List<String> ticketInfo;

    public String codeDescription;

    public String codeImage;

    public List<ButtonDto> buttons;

    public int consumeStatus;

    public String refundDesc;
}
