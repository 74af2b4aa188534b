package pay.sdk.client.logging.printer;

/**
 * Part of the pay SDK's logging that the tree lacks (a vendor SDK no registry serves): where
 * SdkLog sends each line once a printer is set.
 */
public interface LogPrinter {
    void print(String line);
}
