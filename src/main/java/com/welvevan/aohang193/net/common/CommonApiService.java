/*
 * Declares the server's endpoints as POST calls with JSON bodies. The methods return replies
 * directly instead of Call objects because HttpUtils registers a blocking call adapter. A failed
 * call gives a reply with code -1, never an exception for network errors.
 */
package com.welvevan.aohang193.net.common;

import com.welvevan.aohang193.net.ApiResponse;
import com.welvevan.aohang193.net.BaseDto;
import com.welvevan.aohang193.net.DataResponse;
import com.welvevan.aohang193.net.common.dto.CreateOrderDto;
import com.welvevan.aohang193.net.common.dto.DeleteAccountDto;
import com.welvevan.aohang193.net.common.dto.FeedbackDto;
import com.welvevan.aohang193.net.common.dto.LoginDto;
import com.welvevan.aohang193.net.common.dto.OrderStatusDto;
import com.welvevan.aohang193.net.common.vo.LoginVO;
import com.welvevan.aohang193.net.common.vo.OrderVO;
import com.welvevan.aohang193.net.common.vo.ProductVO;
import com.welvevan.aohang193.net.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The account and VIP server's calls. Each blocks until the reply comes (see HttpUtils).
 */
public interface CommonApiService {

    /**
     * BaseDto has no fields, so these bodies serialise to an empty JSON object and the user is
     * known only from the token header.
     */
    @POST("api/config")
    DataResponse<Map<String, String>> configs(@Body BaseDto dto);

    @POST("api/register")
    ApiResponse register(@Body LoginDto dto);

    @POST("api/login")
    DataResponse<LoginVO> login(@Body LoginDto dto);

    @POST("api/account/delete")
    ApiResponse deleteAccount(@Body DeleteAccountDto dto);

    @POST("api/feedback")
    ApiResponse addFeedback(@Body FeedbackDto dto);

    @POST("api/products")
    DataResponse<List<ProductVO>> productList(@Body BaseDto dto);

    /**
     * Returns the order, whose payParams PayDao reads and whose orderNo goes out in PayEvent.
     */
    @POST("api/order/create")
    DataResponse<OrderVO> createOrder(@Body CreateOrderDto dto);

    @POST("api/order/status")
    DataResponse<OrderVO> orderStatus(@Body OrderStatusDto dto);

    @POST("api/user/features")
    DataResponse<List<UserFeatureVO>> userFeatures(@Body BaseDto dto);
}
