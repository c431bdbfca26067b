/*
 * Request body for addFeedback; Gson serialises the three public fields as JSON keys of the same
 * names.
 */
package com.welvevan.aohang193.net.common.dto;

import com.welvevan.aohang193.net.BaseDto;

public class FeedbackDto extends BaseDto {

    public String type;
    public String contact;
    public String content;

    public FeedbackDto(String type, String contact, String content) {
        this.type = type;
        this.contact = contact;
        this.content = content;
    }
}
