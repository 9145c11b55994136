/*
 * Selects the request kind that JsonClient.send builds and executes.
 */
package asia.mobitown.portraits.net;

public enum HttpMethod {
	GET, POST, PUT, DELETE
}
