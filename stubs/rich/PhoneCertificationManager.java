// Stand-in for the carrier one-click login SDK: its number-certification request (the app never certifies a number).
package rich;

public class PhoneCertificationManager {
}
