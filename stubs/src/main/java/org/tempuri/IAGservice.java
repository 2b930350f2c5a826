/* Stand-in: service interface of the AG web service client (generated from its WSDL in production). */
package org.tempuri;

import java.net.URL;

public interface IAGservice {

	IAG getIAGPort(URL endereco);
}
