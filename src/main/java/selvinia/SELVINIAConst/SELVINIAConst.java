package selvinia.SELVINIAConst;

/**
 * Build-wide constants.
 */
public class SELVINIAConst {

	/**
	 * Serial number -2 marks a network licence: the licence server is asked at start-up and its
	 * pings are answered while the program runs.
	 */
	public static final int NETWORK_LICENCE_SERIAL_NUMBER = -2;

	/**
	 * The serial number of this build.
	 */
	public static int getSerialNumber() {
		return NETWORK_LICENCE_SERIAL_NUMBER;
	}
}
