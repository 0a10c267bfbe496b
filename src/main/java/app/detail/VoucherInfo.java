/*
 * Holds one voucher's details as a mutable bean with no superclass: amounts, counts, status, level
 * range, currency and flags. Fields are filled through setters after the no-argument constructor,
 * and toString renders most of them into one line. Each accessor wraps its body in TraceWeaver.i
 * and TraceWeaver.o with a shared integer.
 */
package app.detail;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * VoucherInfo.
 */

public class VoucherInfo {

  private String name;
  /**
   * The int fields start at 0 and the boolean flags at false, so an unset amount or status cannot
   * be told apart from a real zero or false.
   */
  private int type;
  private int minConsumption;
  private int balance;
  private int count;
  private int status;
  /**
   * The Long, Integer and String fields start as null, and getters such as getExpireTime,
   * getConfigId and getMinLevel return that null as is, so unboxing them needs a check first.
   */
  private Long expireTime;
  private String desc;
  private String scope;
  private String effectiveTime;
  /**
   * vouDiscount is a float and toString prints it in float form, so 0.5f shows as 0.5 and 1f as
   * 1.0.
   */
  private float vouDiscount;
  private int maxCounteract;
  private String currency;
  private Long configId;
  private Integer scopeType;
  private boolean containBlacklist;
  private boolean newVoucher;
  private Long leftTime;
  private boolean usable;
  /**
   * minLevel and maxLevel are independent boxed values, and no code here checks that minLevel is
   * at most maxLevel.
   */
  private Integer minLevel;
  private Integer maxLevel;
  private int rank;

  /**
   * Sets the usable flag, which toString does not print.
   */
  public void setUsable(boolean usable) {
    TraceWeaver.i(120416);
    this.usable = usable;
    TraceWeaver.o(120416);
  }

  /**
   * The constructor assigns nothing, leaving every field at its Java default.
   */
  public VoucherInfo() {
    TraceWeaver.i(120391);
    TraceWeaver.o(120391);
  }

  public Integer getMinLevel() {
    TraceWeaver.i(120395);
    Integer result = minLevel;
    TraceWeaver.o(120395);
    return result;
  }

  public void setMinLevel(Integer minLevel) {
    TraceWeaver.i(120400);
    this.minLevel = minLevel;
    TraceWeaver.o(120400);
  }

  public Integer getMaxLevel() {
    TraceWeaver.i(120403);
    Integer result = maxLevel;
    TraceWeaver.o(120403);
    return result;
  }

  public void setMaxLevel(Integer maxLevel) {
    TraceWeaver.i(120408);
    this.maxLevel = maxLevel;
    TraceWeaver.o(120408);
  }

  public Integer getScopeType() {
    TraceWeaver.i(120453);
    Integer result = scopeType;
    TraceWeaver.o(120453);
    return result;
  }

  public void setScopeType(Integer scopeType) {
    TraceWeaver.i(120460);
    this.scopeType = scopeType;
    TraceWeaver.o(120460);
  }

  public Long getConfigId() {
    TraceWeaver.i(120463);
    Long result = configId;
    TraceWeaver.o(120463);
    return result;
  }

  public void setConfigId(Long configId) {
    TraceWeaver.i(120468);
    this.configId = configId;
    TraceWeaver.o(120468);
  }

  public void setName(String name) {
    TraceWeaver.i(120479);
    this.name = name;
    TraceWeaver.o(120479);
  }

  public int getType() {
    TraceWeaver.i(120483);
    int result = type;
    TraceWeaver.o(120483);
    return result;
  }

  public void setType(int type) {
    TraceWeaver.i(120488);
    this.type = type;
    TraceWeaver.o(120488);
  }

  public int getMinConsumption() {
    TraceWeaver.i(120492);
    int result = minConsumption;
    TraceWeaver.o(120492);
    return result;
  }

  /**
   * minConsumption, balance and maxCounteract are plain ints with no range check, so negative
   * values are stored as given.
   */
  public void setMinConsumption(int minConsumption) {
    TraceWeaver.i(120496);
    this.minConsumption = minConsumption;
    TraceWeaver.o(120496);
  }

  public int getBalance() {
    TraceWeaver.i(120499);
    int result = balance;
    TraceWeaver.o(120499);
    return result;
  }

  public void setBalance(int balance) {
    TraceWeaver.i(120503);
    this.balance = balance;
    TraceWeaver.o(120503);
  }

  public void setCount(int count) {
    TraceWeaver.i(120508);
    this.count = count;
    TraceWeaver.o(120508);
  }

  public int getStatus() {
    TraceWeaver.i(120511);
    int result = status;
    TraceWeaver.o(120511);
    return result;
  }

  public void setStatus(int status) {
    TraceWeaver.i(120513);
    this.status = status;
    TraceWeaver.o(120513);
  }

  public Long getExpireTime() {
    TraceWeaver.i(120515);
    Long result = expireTime;
    TraceWeaver.o(120515);
    return result;
  }

  public void setExpireTime(Long expireTime) {
    TraceWeaver.i(120517);
    this.expireTime = expireTime;
    TraceWeaver.o(120517);
  }

  public void setDesc(String desc) {
    TraceWeaver.i(120523);
    this.desc = desc;
    TraceWeaver.o(120523);
  }

  public String getScope() {
    TraceWeaver.i(120527);
    String result = scope;
    TraceWeaver.o(120527);
    return result;
  }

  public void setScope(String scope) {
    TraceWeaver.i(120529);
    this.scope = scope;
    TraceWeaver.o(120529);
  }

  public float getVouDiscount() {
    TraceWeaver.i(120541);
    float result = vouDiscount;
    TraceWeaver.o(120541);
    return result;
  }

  public void setVouDiscount(float vouDiscount) {
    TraceWeaver.i(120545);
    this.vouDiscount = vouDiscount;
    TraceWeaver.o(120545);
  }

  public int getMaxCounteract() {
    TraceWeaver.i(120551);
    int result = maxCounteract;
    TraceWeaver.o(120551);
    return result;
  }

  public void setMaxCounteract(int maxCounteract) {
    TraceWeaver.i(120554);
    this.maxCounteract = maxCounteract;
    TraceWeaver.o(120554);
  }

  public String getCurrency() {
    TraceWeaver.i(120559);
    String result = currency;
    TraceWeaver.o(120559);
    return result;
  }

  public void setCurrency(String currency) {
    TraceWeaver.i(120564);
    this.currency = currency;
    TraceWeaver.o(120564);
  }

  public int getRank() {
    TraceWeaver.i(120567);
    int result = rank;
    TraceWeaver.o(120567);
    return result;
  }

  /**
   * rank is stored and read back here but is not printed by toString.
   */
  public void setRank(int rank) {
    TraceWeaver.i(120571);
    this.rank = rank;
    TraceWeaver.o(120571);
  }

  @Override
  public String toString() {
    TraceWeaver.i(120576);
    // Fields are appended in declaration order from name through leftTime, while usable, minLevel,
    // maxLevel and rank are left out. String values are wrapped in single quotes and any null
    // prints as null, so an unset voucher starts KebiVoucherInfo{name='null', type=0,
    // minConsumption=0, and continues the same way.
    StringBuilder sb = new StringBuilder();
    sb.append("KebiVoucherInfo");
    sb.append("{name='").append(name).append('\'');
    sb.append(", type=").append(type);
    sb.append(", minConsumption=").append(minConsumption);
    sb.append(", balance=").append(balance);
    sb.append(", count=").append(count);
    sb.append(", status=").append(status);
    // expireTime is a Long but is still quoted, so a value of 1000 prints as expireTime='1000'.
    sb.append(", expireTime='").append(expireTime).append('\'');
    sb.append(", desc='").append(desc).append('\'');
    sb.append(", scope='").append(scope).append('\'');
    sb.append(", effectiveTime='").append(effectiveTime).append('\'');
    sb.append(", vouDiscount=").append(vouDiscount);
    sb.append(", maxCounteract=").append(maxCounteract);
    sb.append(", currency='").append(currency).append('\'');
    sb.append(", configId=").append(configId);
    sb.append(", scopeType=").append(scopeType);
    sb.append(", containBlacklist=").append(containBlacklist);
    sb.append(", newVoucher=").append(newVoucher);
    sb.append(", leftTime=").append(leftTime);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(120576);
    return result;
  }
}
