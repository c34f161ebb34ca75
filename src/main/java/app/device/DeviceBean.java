/*
 * Holds one device's identity and live readings as plain public strings, kept exactly as assigned,
 * with no parsing, units or validation.
 */
package app.device;

/**
 * 功能：实时数据实体类
 */
public class DeviceBean {
    public String serialNumber;// 序列号：serialNumber
    public String typeName; // 逆变器类型：typeName
    public String btName; // 蓝牙名称：btName
    public String btMac; // 蓝牙mac地址：btMac
    public String hardVersion; // 硬件版本：hardVersion
    public String softVersion; // 软件版本：softVersion
    public String batteryVoltage; // 电池电压：batteryVoltage
    public String batteryCapacity; // 电池容量：batteryCapacity
    public String inverterStatus; // 逆变器状态：inverterStatus
    public String solarStatus; // 太阳能状态：solarStatus
    public String solarVoltage; // 太阳能电压：solarVoltage
    public String solarCurrent; // 太阳能电流：solarCurrent
    public String solarPower; // 太阳能功率：solarPower
    public String ambientTemperature;// 环境温度：ambientTemperature
    public String coolingFinTemperature;// 逆变散热器温度：coolingFinTemperature

    @Override
    public String toString() {
        // Prints short labels that differ from the field names, for example serialNumber appears
        // as dSN and solarCurrent as dSolarA; unset fields print as null.
        return "DeviceBean{" +
                "dSN='" + serialNumber + '\'' +
                ", dTypeName='" + typeName + '\'' +
                ", dBTName='" + btName + '\'' +
                ", dBTMac='" + btMac + '\'' +
                ", dVerHard='" + hardVersion + '\'' +
                ", dVerSoft='" + softVersion + '\'' +
                ", dBatteryV='" + batteryVoltage + '\'' +
                ", dBatteryCap='" + batteryCapacity + '\'' +
                ", dInverterStat='" + inverterStatus + '\'' +
                ", dSolarStat='" + solarStatus + '\'' +
                ", dSolarV='" + solarVoltage + '\'' +
                ", dSolarA='" + solarCurrent + '\'' +
                ", dSolarW='" + solarPower + '\'' +
                ", dTempAmbient='" + ambientTemperature + '\'' +
                ", dTempCoolingFin='" + coolingFinTemperature + '\'' +
                '}';
    }
}
