package com.teldelor.util.authentication;

public class DefaultDominoAuthenticatorPing extends AuthenticatorPing {

  /**
   * Fixed name this ping reports for the authenticator.
   */
  private static final String AUTH_NAME = "DefaultDominoAuthenticator";

  /**
   * Returns the name of the authenticator being pinged.
   *
   * @return java.lang.String
   */
  protected java.lang.String getAuthenticatorName() {
    return AUTH_NAME;
  }
}
