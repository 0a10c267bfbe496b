/*
 * Holds an app's information fields as a mutable bean on top of ComponentBase. The constructor
 * passes the AppInfoComponent up to the superclass, and each field is then filled through its
 * setter and read back through its getter. Each accessor brackets its body with TraceWeaver.i and
 * TraceWeaver.o, and both calls take the same integer for that method.
 */
package app.detail;

import com.heytap.instant.game.web.proto.snippet.component.info.AppInfoComponent;
import com.nearme.play.module.components.bean.ConventionalPermissionDto;
import com.nearme.play.module.components.bean.SensitivePermissionDto;
import com.dalreren.perftest.trace.TraceWeaver;

import snippet.ComponentBase;

import java.util.List;

/**
 * AppInfo.
 */

public class AppInfoBean extends ComponentBase {

  private String description;
  private List<ConventionalPermissionDto> conventionalPermissions;
  private List<SensitivePermissionDto> sensitivePermissions;
  private String version;
  /**
   * fileSize is a primitive long, so an unset bean reports 0 rather than null, while every other
   * field here is a reference and starts as null.
   */
  private long fileSize;
  private String packageName;
  private String developer;

  public AppInfoBean(
      AppInfoComponent data) {
    // The component goes only to the superclass and no field below is read from it, so each field
    // keeps its default until its setter runs.
    super(data);
    TraceWeaver.i(120326);
    TraceWeaver.o(120326);
  }

  public String getVersion() {
    TraceWeaver.i(120331);
    // The field is read into a local before TraceWeaver.o, so the closing trace call runs after
    // the read and before the return; every getter in these beans uses the same order.
    String result = version;
    TraceWeaver.o(120331);
    return result;
  }

  public void setVersion(String version) {
    TraceWeaver.i(120334);
    this.version = version;
    TraceWeaver.o(120334);
  }

  public String getPackageName() {
    TraceWeaver.i(120339);
    String result = packageName;
    TraceWeaver.o(120339);
    return result;
  }

  public void setPackageName(String packageName) {
    TraceWeaver.i(120344);
    this.packageName = packageName;
    TraceWeaver.o(120344);
  }

  public List<ConventionalPermissionDto> getConventionalPermissions() {
    TraceWeaver.i(120349);
    List<ConventionalPermissionDto> result = conventionalPermissions;
    TraceWeaver.o(120349);
    return result;
  }

  public void setConventionalPermissions(
      List<ConventionalPermissionDto> conventionalPermissions) {
    TraceWeaver.i(120355);
    // Keeps the caller's list reference itself rather than a copy, so later changes to that list
    // show through getConventionalPermissions, and passing null makes that getter return null.
    this.conventionalPermissions = conventionalPermissions;
    TraceWeaver.o(120355);
  }

  public List<SensitivePermissionDto> getSensitivePermissions() {
    TraceWeaver.i(120360);
    List<SensitivePermissionDto> result = sensitivePermissions;
    TraceWeaver.o(120360);
    return result;
  }

  public void setSensitivePermissions(
      List<SensitivePermissionDto> sensitivePermissions) {
    TraceWeaver.i(120365);
    this.sensitivePermissions = sensitivePermissions;
    TraceWeaver.o(120365);
  }

  public String getDeveloper() {
    TraceWeaver.i(120369);
    String result = developer;
    TraceWeaver.o(120369);
    return result;
  }

  public void setDeveloper(String developer) {
    TraceWeaver.i(120373);
    this.developer = developer;
    TraceWeaver.o(120373);
  }

  public String getDescription() {
    TraceWeaver.i(120374);
    String result = description;
    TraceWeaver.o(120374);
    return result;
  }

  public void setDescription(String description) {
    TraceWeaver.i(120377);
    this.description = description;
    TraceWeaver.o(120377);
  }

  public long getFileSize() {
    TraceWeaver.i(120380);
    long result = fileSize;
    TraceWeaver.o(120380);
    return result;
  }

  public void setFileSize(long fileSize) {
    TraceWeaver.i(120384);
    this.fileSize = fileSize;
    TraceWeaver.o(120384);
  }
}
