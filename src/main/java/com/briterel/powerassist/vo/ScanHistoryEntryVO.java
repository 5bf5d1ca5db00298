package com.briterel.powerassist.vo;

/**
 * Value Object for an entry in the scan history.
 * Keeps track of if the scan had been a success.
 */
public class ScanHistoryEntryVO {

  /** The scan string. */
  public String scan;
  
  /** The time the scan was sampled. */
  public long time;
  
  /** True if the scan was successful. */
  public boolean successfulScan;
  
  /**
   * Instantiates a new scan history entry VO.
   *
   * @param scan the scan string
   * @param time the sampled time
   */
  public ScanHistoryEntryVO(String scan, long time) {
    this.scan = scan;
    this.time = time;
    
    // Every entry starts marked successful; only a later assignment can mark it failed.
    this.successfulScan = true;
  }
}
