/*
 * Holds one Alert.Threshold in a read-only property and nothing more.
 */
package alerts

import com.solderex.common.model.Alert

class ThresholdHolder(val threshold: Alert.Threshold)
