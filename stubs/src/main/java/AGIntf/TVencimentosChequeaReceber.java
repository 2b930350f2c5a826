/* Stand-in: type of the AG web service client (generated from its WSDL in production), with only the members WSAG calls. */
package AGIntf;

public class TVencimentosChequeaReceber {
}
