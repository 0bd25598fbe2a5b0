package com.garmeren.mobrix.design.charts.barchart.model

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Configuration data class for customizing bar chart behavior and appearance
 *
 * ***
 * Konfigurationsdatenklasse zur Anpassung von Verhalten und Erscheinungsbild der Balkendiagramme
 *
 * @property data [BarChartData] containing the bar chart data to display | Balkendiagramm Daten mit den anzuzeigenden Daten
 * @property horizontalAxisConfiguration Configuration for horizontal (X) axis | Konfiguration der horizontalen (X) Achse
 * @property verticalAxisLeftConfiguration Configuration for left vertical (Y) axis | Konfiguration der linken vertikalen (Y) Achse
 * @property verticalAxisRightConfiguration Configuration for right vertical (Y) axis | Konfiguration der rechten vertikalen (Y) Achse
 * @property showValueLabels Whether to show values above bars
 *
 * | Anzeige der Werte über den Balken
 * @property valueFormatter Custom formatter for bar values | Benutzerdefinierter Formatierer für Balkenwerte
 * @property enableInteractions Whether to enable user interactions with the chart
 *
 * | Ob Benutzerinteraktionen mit dem Chart aktiviert sind
 * @property onChartValueSelected Callback for bar selection events. Implicitly enables interactions.
 *
 * | Callback für Balkenauswahlereignisse. Aktiviert Interaktion implizit
 * @property animationConfiguration Configuration for chart and label entry animations
 *
 * | Konfiguration für die Animationen der Chart- und Label-Eingaben
 */
data class BarChartConfiguration(
    val data: BarChartData,
    val horizontalAxisConfiguration: AxisConfiguration.Horizontal? = AxisConfiguration.Horizontal(),
    val verticalAxisLeftConfiguration: AxisConfiguration.Vertical? = AxisConfiguration.Vertical(),
    val verticalAxisRightConfiguration: AxisConfiguration.Vertical? = null,
    val showValueLabels: Boolean = true,
    val valueFormatter: ValueFormatter? = null,
    val onChartValueSelected: ((BarChartSelection) -> Unit)? = null,
    val enableInteractions: Boolean = onChartValueSelected != null,
    val animationConfiguration: AnimationConfiguration? = null
)
