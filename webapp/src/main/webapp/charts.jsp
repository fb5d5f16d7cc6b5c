<%--
  The three charts on one page: a pie through the pieChart tag, a bar chart through ServletTagHelper
  (legend, values under the mouse, image from /BarChartServlet) and a line chart from /LineChartServlet,
  its parameters left in the session under the name the image asks for.
--%>
<%@ page contentType="text/html; charset=UTF-8"
         import="java.awt.Color, java.util.ArrayList, java.util.Arrays,
                 com.teldelor.util.barchart.DataSeries, com.teldelor.util.barchart.Grid,
                 com.teldelor.util.barchart.Legend, com.teldelor.util.barchart.Point,
                 com.teldelor.util.barchart.Rollover, com.teldelor.util.barchart.Title,
                 com.teldelor.util.barchart.taglib.BarChartBean, com.teldelor.util.barchart.taglib.ServletTagHelper,
                 com.teldelor.util.piechart.PieChartBean" %>
<%@ taglib uri="http://www.teldelor.com/taglib" prefix="tt" %>
<%
    PieChartBean pie = new PieChartBean();
    pie.setPresentationModel(PieChartBean.PRESENTATION_MODEL_SERVLET);
    pie.setAppletWidth(420);
    pie.setAppletHeight(240);
    pie.setPieWidth(170);
    pie.setPieHeight(170);
    pie.setPieStyle("FLAT");
    pie.setPieLeftCoord(20);
    pie.setKeyPosition(3);
    pie.setKeyFontSize(12);
    pie.setFontSize(12);
    pie.setFontBold(true);
    pie.setKeyTitleColumn1("Spending");
    pie.setShowWedgeLabels(true);
    pie.setUsePercentsAsWedgeLabels(true);
    pie.setWedgeLabelOffset(65);
    pie.setDrawBorders(true);
    pie.setBorderWidth(1.5f);
    pie.setBorderColor("#ffffff");
    pie.addPieWedge("rent", 1200, "#cc0000", "Rent", "", "#ffffff", 0);
    pie.addPieWedge("food", 450, "#3366cc", "Food", "", "#ffffff", 0);
    pie.addPieWedge("other", 350, "#339933", "Other", "", "#ffffff", 0);
    request.setAttribute("spending", pie);

    BarChartBean bar = new BarChartBean();
    bar.setWidth(420);
    bar.setHeight(300);
    bar.setBarWidth(24);
    Grid grid = new Grid();
    grid.setPosition(new Point(60, 40));
    grid.setSize(new Point(340, 220));
    grid.setColor(Color.black);
    grid.setMaxY(100);
    grid.setTickDeltaY(10);
    grid.setGridDeltaY(20);
    grid.setShowYGrid(true);
    grid.setBarLeftOffset(40);
    grid.setBarDeltaOffset(70);
    grid.setBarGridDeltaX(70);
    bar.setGrid(grid);
    ArrayList xTitles = new ArrayList();
    xTitles.add(new ArrayList(Arrays.asList(new String[] { "Q1", "Q2", "Q3", "Q4" })));
    bar.setXTitles(xTitles);
    bar.setRollover(new Rollover(0, 0, 1, 1));
    Title heading = new Title(60, 275, "Sales");
    heading.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
    bar.getTitles().add(heading);
    DataSeries sales = new DataSeries("Sales", new Color(0xcc0000));
    DataSeries costs = new DataSeries("Costs", new Color(0x3366cc));
    double[][] values = { { 30, 50, 70, 40 }, { 10, 20, 15, 25 } };
    for (int i = 0; i < 4; i++) {
        sales.addValue(values[0][i]);
        costs.addValue(values[1][i]);
    }
    ArrayList series = new ArrayList();
    series.add(sales);
    series.add(costs);
    bar.setAllSeries(series);
    StringBuffer barHtml = new StringBuffer();
    ServletTagHelper.appendServletTag(barHtml, bar, "sales", "Sales by quarter", null);

    session.setAttribute("balanceChart", "width=420&height=260&options=255;255;255;Monthly balance"
            + "&xParms=0;0;0;Month&yParms=0;0;0;Balance&xLabels=0;0;0;1;1;Jan;Feb;Mar;Apr;May;Jun"
            + "&line1=204;0;0;31;25;32;40;38;45&line2=0;0;204;36;42;51;47;30;28");
%>
<html>
<head>
<title>Charts</title>
<style>
  body { font-family: sans-serif; font-size: 12px; }
  .databorder { background-color: #999999; }
</style>
<script>
  // ServletTagHelper's image map calls this with ';'-separated series ids, colours and texts
  function showValues(ids, bgColors, fgColors, texts) {
    ids = ids.split(';'); bgColors = bgColors.split(';'); fgColors = fgColors.split(';'); texts = texts.split(';');
    for (var i = 0; i < ids.length; i++) {
      document.getElementById(ids[i] + 'Color').bgColor = bgColors[i];
      var desc = document.getElementById(ids[i] + 'Desc');
      desc.style.color = fgColors[i];
      desc.innerHTML = texts[i];
    }
  }
</script>
</head>
<body>
<h3>Spending (pieChart tag)</h3>
<tt:pieChart beanName="spending" alt="Spending"/>
<h3>Sales (ServletTagHelper)</h3>
<%= barHtml %>
<h3>Balance (LineChartServlet)</h3>
<img src="/LineChartServlet?chartParameterName=balanceChart" width="420" height="260" alt="Monthly balance">
</body>
</html>
