// Stand-in for Acp (com.mylhyl.acp), the runtime-permission helper no registry here serves: only the members this app calls.
package com.mylhyl.acp;

import java.util.List;

/**
 * Told whether every permission asked for is granted, or which are not.
 */
public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
