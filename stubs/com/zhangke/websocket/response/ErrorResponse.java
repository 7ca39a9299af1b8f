// Stands in for ErrorResponse (com.zhangke.websocket.response): tells a listener a text could not be sent.
package com.zhangke.websocket.response;

public class ErrorResponse {
}
