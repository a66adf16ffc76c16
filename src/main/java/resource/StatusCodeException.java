/*
 * An IOException that appends the status code to its message, as in "Not found, status code: 404",
 * and keeps the cause.
 */
package resource;

import java.io.IOException;

public final class StatusCodeException extends IOException {
  private static final long serialVersionUID = 1L;

  public StatusCodeException(int statusCode, String message, IOException cause) {
    super(message + ", status code: " + statusCode, cause);
  }
}
