// Stand-in for the Unicom SDK's application base class.
package com.unicom.shield;

public class UnicomApplicationWrapper extends android.app.Application {
}
