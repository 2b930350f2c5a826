/* Stand-in: locator of the AG web service client. AG's SOAP server can't be had here, so the port it
 * hands out is IAGServicoLocal, a plain in-process stand-in of the service. */
package org.tempuri;

import java.net.URL;

public class IAGserviceLocator implements IAGservice {

	@Override
	public IAG getIAGPort(URL endereco) {
		// The URL is ignored, unlike a real port, which sends its calls there.
		return new IAGServicoLocal();
	}
}
