/*
 * A message-less IOException that decodeBuffer catches to end its line-decoding loop.
 */
package codec;

import java.io.IOException;

public class StreamExhaustedException extends IOException
{
}
