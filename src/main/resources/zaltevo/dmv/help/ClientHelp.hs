<?xml version="1.0" encoding="ISO-8859-1"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<!-- The management client's help: one page per help ID that its windows and dialogs open. -->
<helpset version="2.0">
  <title>Storage Management Help</title>
  <maps>
    <homeID>fa_learnabout_amwemw</homeID>
    <mapref location="Map.jhm"/>
  </maps>
</helpset>
