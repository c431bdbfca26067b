package com.welvevan.aohang193.net;

/**
 * Request body of the calls that send nothing but the user's token, which goes in a header.
 */
public class BaseDto {
}
