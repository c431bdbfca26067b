/*
 * Request body for deleting the signed-in account; Gson sends reason as a JSON key.
 */
package com.welvevan.aohang193.net.common.dto;

import com.welvevan.aohang193.net.BaseDto;

public class DeleteAccountDto extends BaseDto {

    /**
     * What the user typed when asking to delete the account.
     */
    public String reason;

    public DeleteAccountDto(String reason) {
        this.reason = reason;
    }
}
