// Stand-in for the carrier gateway (CMCC quick login): a type of its network layer (nothing here sends it).
package app.api;

public class ApiRequest {
}
