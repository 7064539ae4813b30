/*
 * Static helpers for dates, money and item-line totals. Expiry and licence checks compare a parsed
 * end time with the device clock or with a stored server time. Money parsing and formatting use US
 * style, strip commas and dollar signs, and fall back to zero on bad input. Other helpers round
 * values, sum discounts, subtotals and taxes over item lines, and step dates forward by period.
 * saveRemoteDate stores a server time, encrypted, in the same dd-MM-yyyy HH:mm:ss layout that
 * validateDateLicenseRemote parses. The formatting methods share one US DecimalFormat, so each one
 * sets its own pattern just before it formats.
 */
package com.dratator.emiterlibrary.utils;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dratator.emiterlibrary.domain.models.BonusDiscounts;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.ItemLine;
import com.dratator.emiterlibrary.domain.models.Tax;
import com.dratator.emiterlibrary.domain.repository.crypto.CryptoRepositoryImpl;

import app.storage.FileStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.secrets.ParsedConfig;

public class Calculations {

	/**
	 * Shared and mutable: every method that uses it first calls applyPattern, so no method relies
	 * on a pattern left by an earlier call.
	 */
	public static final DecimalFormat usFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);

	/**
	 * Returns true while the current device time is before the parsed expiry; any parse failure,
	 * including null input, gives false.
	 */
	public static boolean validateDate(String strDate) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'", Locale.US);
			Date dateExp = sdf.parse(strDate);
			Date dateNow = new Date();
			if (dateExp != null) {
				return dateNow.before(dateExp);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace(); 
			return false;
		}
	}

	/**
	 * Expects text with a slash before the date, such as "name / yyyy-MM-dd"; the trimmed second
	 * part is the date. With no slash, parts[1] throws and the method returns false.
	 */
	public static boolean validateDateLicense(String strDate) {
		try {
			String[] parts = strDate.split("/");
			String datePart = parts[1].trim();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			Date dateExp = sdf.parse(datePart);
			Calendar calendar = Calendar.getInstance();
			if (dateExp != null) {
				// Moves the deadline to 23:59 of the end day in the default time zone, so the
				// licence stays valid for that whole day.
				calendar.setTime(dateExp);
				calendar.add(Calendar.HOUR_OF_DAY, 23);
				calendar.add(Calendar.MINUTE, 59);
			}
			Date dateNow = new Date();
			if (dateExp != null) {
				return dateNow.before(calendar.getTime());
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * new BigDecimal(double) takes the exact binary value, so round(2.675, 2) gives 2.67, because
	 * 2.675 is stored as slightly less. Negative places throw.
	 */
	public static double round(double value, int places) {
		if(places < 0) throw new IllegalArgumentException();
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	public static String roundString(double value,int places) {
		if(places < 0) throw new IllegalArgumentException();
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return String.format(Locale.US,"%." + places + "f", bd.doubleValue());
	}

	/**
	 * Adds through the String form of each double, so 0.1 + 0.2 gives exactly 0.3 before scaling
	 * to six places, and not 0.30000000000000004.
	 */
	public static double roundSkipError(double value, double first) {
		BigDecimal bd = new BigDecimal(String.valueOf(value));
		bd = bd.add(new BigDecimal(String.valueOf(first)));
		bd = bd.setScale(6, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * Suma la lista de productos en una cuenta
	 */
	public static double sumProductsAccount(List<ItemLine> items){

		double subTotal = 0d;

		for (ItemLine p : items) {
			subTotal += p.getTotal();

		}

		return subTotal;
	}

	/**
	 * "$1,234.50" parses to 1234.5; empty or unparsable text gives 0. A null argument throws here
	 * because toString runs outside the try.
	 */
	public static double getValue(CharSequence data){
		String dataNewText = data.toString();
		double amount = 0d;
		try{
			if(!dataNewText.isEmpty()) {
				amount = Double.parseDouble(dataNewText.replaceAll(",","").replaceAll("\\$",""));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return amount;
	}

	public static double getValue(String data){
		double amount = 0d;
		try{
			// A null argument throws inside the try, so it returns 0 instead of propagating.
			if(!data.isEmpty()) {
				amount = Double.parseDouble(data.replaceAll(",","").replaceAll("\\$",""));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return amount;
	}

	public static String getFormattedString(CharSequence data, int decimals){
		return formatWithDecimals(data.toString(), decimals);
	}

	public static String getFormattedString(String data, int decimals){
		return formatWithDecimals(data, decimals);
	}

	public static String getUnformattedString(CharSequence data, int decimals){
		return unformatWithDecimals(data.toString(), decimals);
	}

	public static String getUnformattedString(String data, int decimals){
		return unformatWithDecimals(data, decimals);
	}

	public static String getFormattedString(double data, int decimals){
		return formatWithDecimals(String.valueOf(data), decimals);
	}

	public static String getFormattedString(int data){
		// 1234567 formats as "1,234,567".
		usFormat.applyPattern("#,##0");
		try {
			return usFormat.format((long)data);
		}catch (Exception ex){
			return "0";
		}
	}

	public static String formatWithDecimals(String data, int decimals){
		try {
			// decimals = 2 builds "#,##0.00", so "1234.5" formats as "1,234.50" with
			// DecimalFormat's default HALF_EVEN rounding. On any failure the result is "0.00"
			// whatever decimals is.
			String pattern = String.format(Locale.US, "#,##0.%0" + decimals + "d", 0);
			usFormat.applyPattern(pattern);
			return usFormat.format(Double.parseDouble(data.replaceAll(",","").replaceAll("\\$","")));
		}catch (Exception ex){
			ex.printStackTrace();
			return "0.00";
		}
	}

	public static String unformatWithDecimals(String data, int decimals){
		String pattern = String.format(Locale.US, "#,##0.%0" + decimals + "d", 0);
		usFormat.applyPattern(pattern);
		String format = "0.00";
		try {
			// Gives the plain form with no grouping: "$1,234.5" with 2 decimals becomes "1234.50".
			// A parse failure returns "0.00".
			double parsedData = Double.parseDouble(data.replaceAll(",","").replaceAll("\\$",""));
			format = String.format(Locale.US, "%." + decimals + "f", parsedData);
		}catch (Exception ex) {
			return format;
		}
		return format;
	}

	public static String dateToString(Date date){
		try{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
			String dateString = simpleDateFormat.format(date);
			// A null date throws inside format, which is caught, so the result is "".
			return TextUtils.isEmpty(dateString)?"":dateString;
		} catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns the date plus three calendar days; a null date counts from now.
	 */
	public static String dateLimit(Date date){
		try{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
			Calendar cal = Calendar.getInstance();
			if (date != null){
				cal.setTime(date);
			}
			cal.add(Calendar.DATE, 3);
			String dateString = simpleDateFormat.format(cal.getTime());
			return TextUtils.isEmpty(dateString)?"":dateString;
		} catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public static String getUnformattedString(double value,int decimals){
		// Uses Formatter's HALF_UP rounding with no grouping: 3.14159 with 2 decimals gives
		// "3.14".
		return String.format(Locale.US,"%." + decimals + "f", value);
	}

	public static void saveRemoteDate(String strRemoteDate){
		try {
			FileStorage storage = new FileStorage();
			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
					"EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
			// The input is parsed as a GMT HTTP-style date, then written in the device's default
			// zone.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date date = sdf.parse(strRemoteDate);
			sdf2.setTimeZone(TimeZone.getDefault());
			if (date!=null){
				String content = sdf2.format(date);
				CryptoRepositoryImpl cryptoRepository = new CryptoRepositoryImpl();
				String encryptedData = cryptoRepository.encrypt(content);
				FileOutputStream FOut;
				String fileName = ConstantsXml.SERVER_DATE;
				String ext = ConstantsXml.EXT_TXT;
				String path = storage.getFilePath(ConstantsXml.PATH_SETTINGS);
				try {
					File myExternalFile = new File(path, fileName.concat(ext));
					if(!myExternalFile.exists()) {
						// Either branch truncates the file, so it holds only the latest encrypted
						// date.
						FOut = new FileOutputStream(myExternalFile);
					}
					else{
						FOut = new FileOutputStream(myExternalFile, false);
					}
					OutputStreamWriter oosw = new OutputStreamWriter(FOut);
					oosw.write(encryptedData);
					oosw.flush();
					oosw.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
				// Logs both the raw server string and the local plaintext form.
				Log.w("serverDate", strRemoteDate + "|"+content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first value is the verdict and the second is a Spanish message. An empty remote date, a
	 * missing config or licence date, a parse error, or expiry each gives false with its own
	 * message.
	 */
	public static Pair<Boolean, String> validateDateLicenseRemote(ParsedConfig config, String strRemoteDate){
		try {
			if (TextUtils.isEmpty(strRemoteDate)){
				return new Pair<>(false, "Fecha de licencia no válida");
			}
			if (config != null && !TextUtils.isEmpty(config.licenseDate)) {
				SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
				Date dateCurrent = sdf2.parse(strRemoteDate);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				Date dateEnd = sdf.parse(config.licenseDate);
				if (dateCurrent != null && dateEnd != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(dateEnd);
					calendar.add(Calendar.HOUR_OF_DAY, 23);
					calendar.add(Calendar.MINUTE, 59);
					// The remote time must fall before 23:59 of the licence end day in the default
					// time zone.
					boolean validate = dateCurrent.before(calendar.getTime());
					return new Pair<>(validate, validate ? "Fecha válida":"Licencia vencida");
				}
				return new Pair<>(false, "Fecha de licencia inválida");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new Pair<>(false, "Error validando la licencia");
		}
		return new Pair<>(false, "Licencia inválida");
	}

	/**
	 * Para calcular el valor del descuento sobre el porcentaje pasado por parametro
	 */
	public static double valorDescuentoPorcentaje(double porciento,double total){
		// 15 percent of 200 gives 30.
		porciento = (porciento / 100.0) * total;
		return porciento;
	}

	/**
	 * tipo: 0 = semanal, 1 = quincenal, 2 = mensual, 3 = trimestral, 4 = semestral
	 */
	public static Date getNextDate(Date fecha, int tipo, int cantidad){
		Calendar calendar = Calendar.getInstance();
		switch (tipo){
			case 0:
				calendar.setTime(fecha);
				calendar.add(Calendar.WEEK_OF_YEAR, cantidad);
				return new Date(calendar.getTimeInMillis());
			case 1:
				calendar.setTime(fecha);
				calendar.add(Calendar.WEEK_OF_YEAR, cantidad*2);
				return new Date(calendar.getTimeInMillis());
			case 2:
				calendar.setTime(fecha);
				calendar.add(Calendar.MONTH, cantidad);
				return new Date(calendar.getTimeInMillis());
			case 3:
				calendar.setTime(fecha);
				calendar.add(Calendar.MONTH, cantidad*3);
				return new Date(calendar.getTimeInMillis());
			case 4:
				calendar.setTime(fecha);
				calendar.add(Calendar.MONTH, cantidad*6);
				return new Date(calendar.getTimeInMillis());
			default:return fecha;
		}
	}

	/**
	 * Lista de descuentos
	 */
	public static double sumatoriaDescuentos(List<BonusDiscounts> discounts){
		double desc = 0d;
		for (BonusDiscounts d:discounts){
			// Each amount goes through getValue, so an unparsable amount adds 0.
			desc += getValue(d.getAmount());
		}
		return desc;
	}

	// Always truncates to two decimals; the decimals argument is not used
	public static double getFormattedDouble(double dataNew,int decimals){
		BigDecimal bd = new BigDecimal(dataNew);
		// ROUND_DOWN truncates toward zero: 1.999 gives 1.99 and -1.999 gives -1.99.
		bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
		return bd.doubleValue();
	}

	public static double getSumDiscountItems(ArrayList<ItemLine> items){
		double descuento = 0d;
        // An empty list gives 0.
        for (ItemLine item: items) {
            descuento += item.getDiscount();
        }
        return descuento;
	}

	public static double getTotalDiscountByReport(double globalDiscount, double globalDiscountByItems, double globalTotalByTaxViaGain) {
		return globalDiscount + globalTotalByTaxViaGain + globalDiscountByItems;
	}

    /**
     * Each line adds quantity times unit price plus one amount per tax on that line. The sum of
     * all lines is the subtotal with taxes included.
     */
    public static double getRealSubtotalByItemsLine(ArrayList<ItemLine> itemLines) {
        double subTotal = 0.0;

        for (ItemLine item : itemLines) {
            double calculation = item.getQuantity() * item.getUnitPrice();

            double taxTotal = 0D;

            for (Tax tax : item.getTaxes()) {
                double subTotalItem = item.getQuantity() * item.getUnitPrice();

                taxTotal += Math.round((subTotalItem * tax.getTaxRate()) * 1000000.0) / 100000000.0;
            }

            calculation += taxTotal;

            subTotal += calculation;
        }
        return subTotal;
    }
}
